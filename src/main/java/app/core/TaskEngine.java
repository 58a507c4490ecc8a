package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * The user and the tasks of the coin task system. Signing in is not rebuilt: the user is a guest
 * with no coins and there are no tasks.
 */
public class TaskEngine {
    public static final TaskEngine instance = new TaskEngine();

    public final UserInfo guest = new UserInfo("", "游客", System.currentTimeMillis(), 0);

    public static TaskEngine get() {
        return instance;
    }

    public UserInfo user() {
        return guest;
    }

    /**
     * The tasks by key; empty while not signed in.
     */
    public Map<String, ApiResponse> taskMap() {
        return Collections.emptyMap();
    }
}
