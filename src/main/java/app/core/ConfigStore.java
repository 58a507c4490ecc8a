package app.core;

import android.content.SharedPreferences;

/**
 * Configs fetched at start (such as the version-control JSON), kept as text in the app's shared
 * preferences file (see {@link SharedPrefs}), where {@link SpUtils} reads them.
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        SharedPreferences prefs = SharedPrefs.getPrefs(AppContext.getContext());
        prefs.edit().putString(key, value).apply();
    }
}
