package app.core;

import android.content.SharedPreferences;

/**
 * Stores times of the app's actions in its shared preferences file (see {@link SharedPrefs}).
 */
public final class StatsUtil {

    private StatsUtil() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
