package app.core;

/**
 * A task entry of the reward config; data is the task's own JSON settings (e.g. "sign_money").
 */
public class ApiResponse {
    public String data;

    public String getData() {
        return data;
    }
}
