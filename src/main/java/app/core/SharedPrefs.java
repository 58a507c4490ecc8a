/*
 * Reads and writes values in the private preferences file "booster_sp". The int and long helpers
 * go through AppContext's context, so it must be set before they run. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc:SharedPreferences帮助类
 */
public class SharedPrefs {

    /**
     * desc:获取SharedPreferences
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("booster_sp", Context.MODE_PRIVATE);
    }

    public static void putInt2(String key, int value) {
        getPrefs(AppContext.getContext()).edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int defaultValue) {
        return getPrefs(AppContext.getContext()).getInt(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        getPrefs(AppContext.getContext()).edit().putLong(key, value).apply();
    }

    public static long getLong2(String key, long defaultValue) {
        return getPrefs(AppContext.getContext()).getLong(key, defaultValue);
    }

    /**
     * desc:获取保存的数据
     */
    public static String getString2(Context context, String key, String defaultValue) {
        // Takes the caller's context but reads the same file as the other helpers.
        return getPrefs(context).getString(key, defaultValue);
    }
}
