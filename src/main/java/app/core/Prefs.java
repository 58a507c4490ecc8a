/*
 * Typed getters and setters over the shared preferences file that SharedPrefs gives for the
 * application context. Each call looks the file up again and the class holds no state. Writes use
 * apply, so they return before the disk write finishes.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}): battery drain, floating ball and big-file page state.
 */
public final class Prefs {

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    /**
     * The overload is chosen by the default's type: get(key, 0) reads an int and get(key, 0L)
     * reads a long. Reading a key stored as the other type throws ClassCastException.
     */
    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
