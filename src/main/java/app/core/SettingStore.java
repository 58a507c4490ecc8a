package app.core;

import android.content.SharedPreferences;

/**
 * Running totals of the app (such as the size cleaned so far), kept in the app's shared
 * preferences file (see {@link SharedPrefs}).
 */
public final class SettingStore {

    private static final SettingStore INSTANCE = new SettingStore();

    private SettingStore() {
    }

    public static SettingStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
