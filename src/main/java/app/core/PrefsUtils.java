/*
 * Reads and writes booleans, strings and longs in the shared preferences file from SharedPrefs.
 * Each write is applied in the background.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}): result tips, clean times, white list.
 */
public final class PrefsUtils {

    private PrefsUtils() {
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

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * put is overloaded, so the argument's type decides whether a string or a long is stored. A
     * key should always be written with the same type.
     */
    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * This class has no long getter, so a value stored here is read back through getLong on the
     * preferences.
     */
    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
