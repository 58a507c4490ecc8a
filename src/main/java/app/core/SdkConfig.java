package app.core;

/**
 * Process-wide settings of the app's own SDK layer; Logger reads whether logging is on.
 */
public class SdkConfig {
    public static final SdkConfig instance = new SdkConfig();

    public final Settings settings = new Settings();

    public static SdkConfig getInstance() {
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        /**
         * Logging stays off in a release build.
         */
        public boolean logEnabled = false;

        public boolean isLogEnabled() {
            return logEnabled;
        }
    }
}
