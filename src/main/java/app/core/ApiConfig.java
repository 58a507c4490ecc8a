package app.core;

/**
 * Settings of the app's own config-server protocol that sign a request (see HeaderUtils): the
 * app id and the key, read from the system properties "config.app.id" and "config.app.key".
 * The app ships no key, so both are empty until set. The server address is ApiClient's setting.
 */
public final class ApiConfig {
    public static final ApiConfig instance = new ApiConfig();

    public volatile String appId = System.getProperty("config.app.id", "");
    public volatile String appKey = System.getProperty("config.app.key", "");

    public static ApiConfig get() {
        return instance;
    }
}
