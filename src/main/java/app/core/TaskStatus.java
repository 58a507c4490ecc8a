package app.core;

/**
 * State of one coin task: code 101 means it can be done, 601 means it is closed; plus how often
 * it was completed in total and today.
 */
public class TaskStatus {
    public final int code;
    public final int totalCount;
    public final String taskKey;
    public final int dailyCount;

    public TaskStatus(int code, int totalCount, String taskKey, int dailyCount) {
        this.code = code;
        this.totalCount = totalCount;
        this.taskKey = taskKey;
        this.dailyCount = dailyCount;
    }

    public int getCode() {
        return code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public int getDailyCount() {
        return dailyCount;
    }
}
