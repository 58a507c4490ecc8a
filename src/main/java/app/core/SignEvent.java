package app.core;

/**
 * Coins to issue for a task event: the task id, the amount, a description and when it happened
 * (ms).
 */
public class SignEvent {
    public final String taskId;
    public final int amount;
    public final String desc;
    public final long time;

    public SignEvent(String taskId, int amount, String desc, long time) {
        this.taskId = taskId;
        this.amount = amount;
        this.desc = desc;
        this.time = time;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
