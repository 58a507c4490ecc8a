/*
 * Static typed reads and writes on the app's shared preferences file; the put overloads forward to
 * the typed put methods. The singleton holds no state, so the instance and static paths reach the
 * same file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the app's shared preferences file (see {@link SharedPrefs}): rewards, floating ball,
 * red dots, version control. The members are static; {@link #getInstance()} serves callers that
 * go through an instance.
 */
public final class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getPrefs(AppContext.getContext());
    }

    /**
     * Unlike the other members, this reads through the passed context rather than AppContext; both
     * reach the file through SharedPrefs.getPrefs.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return SharedPrefs.getPrefs(context).getBoolean(key, defValue);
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
     * A missing key reads as 0.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        // Each write is its own edit and apply, so two puts in a row are two separate queued
        // writes.
        prefs().edit().putLong(key, value).apply();
    }

    /** The stored text, or "" when there is none. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The value's type picks the overload: put(k, 3) stores an int and put(k, true) a boolean;
     * there is no long overload, so a long value must go through putLong.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }
}
