package app.core;

/**
 * Process-wide holder of the update download's notification settings.
 */
public class AppUpdater {
    public static final AppUpdater instance = new AppUpdater();

    public final NotificationConfig config = new NotificationConfig();

    public static AppUpdater getInstance() {
        return instance;
    }

    public NotificationConfig getConfig() {
        return config;
    }
}
