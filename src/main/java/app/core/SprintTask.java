package app.core;

/**
 * One coin task of the local task list (the asset sprint_task_default.json that ConfigManager
 * reads): its key, the coins it grants, how its completions are counted (countMode 1: per day,
 * else in total), and its daily and total limits (a total limit of 0 or less means none).
 */
public class SprintTask {
    public String taskKey;
    public int money;
    public int countMode;
    public int dailyLimit;
    public int totalLimit;
}
