/*
 * Static typed reads and writes on the app's shared preferences file, with the type chosen by
 * overload; every call looks the file up again through SharedPrefs with the app context, and each
 * write is applied asynchronously.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}): coin rewards, countdowns, clean times.
 */
public final class SpHelper {

    private SpHelper() {
    }

    /**
     * Looked up on every call, not cached, so every method here depends on AppContext holding a
     * context.
     */
    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * The default's type picks the overload: get(key, 5) reads an int, get(key, 5L) a long;
     * reading a key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * apply queues the disk write and returns at once; later reads in this process already see the
     * new value.
     */
    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
