package app.core;

/**
 * Tasks of the coin system. Signing in is not rebuilt, so it answers as for a user who is not
 * signed in: no task is available, every task is closed (601), a reward request fails through
 * the listener it came with. Money the app issues (the daily sign-in's coins) goes to the app's
 * own guest user, whose balance is kept on the phone.
 */
public class TaskManager {
    public static final int CODE_NOT_SIGNED_IN = -1;
    public static final String MESSAGE_NOT_SIGNED_IN = "未登录";

    public static final TaskConfig config = new TaskConfig();

    public static TaskConfig config() {
        return config;
    }

    public static boolean isAvailable(int taskType) {
        return false;
    }

    public static TaskStatus taskStatus(String taskKey) {
        return new TaskStatus(601, 0, taskKey, 0);
    }

    public static void addListener(String taskKey, RewardVideoCallback listener) {
        listener.onError(CODE_NOT_SIGNED_IN, MESSAGE_NOT_SIGNED_IN);
    }

    public static void addListener(String taskKey, AdRequestCallback listener) {
        listener.onError(CODE_NOT_SIGNED_IN, MESSAGE_NOT_SIGNED_IN);
    }

    public static void issueMoney(SignEvent event) {
        UserManager.INSTANCE.issueCoins(event);
    }
}
