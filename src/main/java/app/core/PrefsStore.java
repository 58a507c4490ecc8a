/*
 * Typed reads and writes of booleans, ints and longs in the shared preferences file from
 * SharedPrefs. Missing keys return the caller's default. Every put is its own edit, applied in the
 * background, so several puts are not saved as one unit.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}): floating ball, notification and first-run state.
 */
public final class PrefsStore {

    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * The key must hold a long or be absent. An int stored under it is not widened.
     */
    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
