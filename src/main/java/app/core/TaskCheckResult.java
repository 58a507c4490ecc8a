package app.core;

/**
 * Outcome of a task check: a status code (200 passes) and its message.
 */
public class TaskCheckResult {
    public int status;
    public String msg = "";

    public void setResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
