package app.core;

/**
 * Counting and rewards of the local coin tasks. Completions are counted per task key, today's
 * count under the day it was counted (a new day starts again at 0) and the total count for good.
 * Claiming grants the task's money; the last claim of a task may be doubled once, granting its
 * money again. Money goes out through AdConfigManager.issueMoney.
 */
public final class TaskRules {
    public static final int STATUS_OPEN = 101;
    public static final int STATUS_CLOSED = 601;

    private TaskRules() {
    }

    private static String today() {
        return DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
    }

    public static int dailyCompleteCount(String taskKey) {
        if (!today().equals(SpUtils.getString("sprint_task_day_" + taskKey, ""))) {
            return 0;
        }
        return SpUtils.getInt("sprint_task_daily_" + taskKey, 0);
    }

    public static int totalCompleteCount(String taskKey) {
        return SpUtils.getInt("sprint_task_total_" + taskKey, 0);
    }

    /**
     * 101 while the task's count is below its limits, 601 once a limit is reached.
     */
    public static int statusCode(SprintTask task) {
        int count = task.countMode == 1 ? dailyCompleteCount(task.taskKey) : totalCompleteCount(task.taskKey);
        boolean dailyOk = count < task.dailyLimit;
        boolean totalOk = task.totalLimit <= 0 || totalCompleteCount(task.taskKey) < task.totalLimit;
        return dailyOk && totalOk ? STATUS_OPEN : STATUS_CLOSED;
    }

    /**
     * Counts one completion, grants the task's money and keeps it as the amount a double adds.
     */
    public static RewardResult claimReward(SprintTask task) {
        int daily = dailyCompleteCount(task.taskKey) + 1;
        int total = totalCompleteCount(task.taskKey) + 1;
        SpUtils.putString("sprint_task_day_" + task.taskKey, today());
        SpUtils.putInt("sprint_task_daily_" + task.taskKey, daily);
        SpUtils.putInt("sprint_task_total_" + task.taskKey, total);
        SpUtils.putInt("sprint_task_double_" + task.taskKey, task.money);
        AdConfigManager.issueMoney(new SignEvent(task.taskKey, task.money, "任务奖励", System.currentTimeMillis()));
        return new RewardResult(task.money, daily, total);
    }

    /**
     * True while the last claim of the task has not been doubled.
     */
    public static boolean canDouble(String taskKey) {
        return SpUtils.getInt("sprint_task_double_" + taskKey, 0) > 0;
    }

    /**
     * The money a double of the task adds: the amount of its last claim.
     */
    public static int rewardMoney(SprintTask task) {
        return SpUtils.getInt("sprint_task_double_" + task.taskKey, 0);
    }

    public static RewardResult doubleReward(SprintTask task) {
        int money = rewardMoney(task);
        SpUtils.putInt("sprint_task_double_" + task.taskKey, 0);
        AdConfigManager.issueMoney(new SignEvent(task.taskKey, money, "任务翻倍", System.currentTimeMillis()));
        return new RewardResult(money, dailyCompleteCount(task.taskKey), totalCompleteCount(task.taskKey));
    }
}
