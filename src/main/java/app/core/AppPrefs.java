package app.core;

import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}), read and written
 * through the application context.
 */
public final class AppPrefs {

    private AppPrefs() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
