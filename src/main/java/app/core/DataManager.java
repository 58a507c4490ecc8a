package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The coin tasks by key and the center config, as ConfigManager loads them, and the user's money
 * that the task limits are checked against.
 */
public final class DataManager {
    public static final DataManager instance = new DataManager();

    public final Map<String, SprintTask> tasks = new ConcurrentHashMap<>();
    public volatile CenterConfig centerConfig;

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * The user's money now: the coins of the app's user.
     */
    public MoneyInfo getMoney() {
        return new MoneyInfo(UserManager.INSTANCE.getUserInfo().getCoin());
    }

    public static final class MoneyInfo {
        public final int totalMoney;

        public MoneyInfo(int totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
