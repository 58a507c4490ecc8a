package app.core;

import android.content.Context;

/**
 * Text values in shared preferences: {@link #getString(String, String)} reads the app's shared
 * preferences file (see {@link SharedPrefs}); the instance methods read and write a named file.
 */
public final class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil get() {
        return INSTANCE;
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getPrefs(AppContext.getContext()).getString(key, defValue);
    }

    public String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
