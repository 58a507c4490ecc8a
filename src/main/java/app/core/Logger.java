/*
 * Android log wrappers that print only while the static enabled flag is true.
 */
package app.core;

import android.util.Log;

public final class Logger {

    /**
     * Read once from the SDK settings when the class loads; because it is public and non-final, it
     * can also be switched later.
     */
    public static boolean enabled = SdkConfig.getInstance().getSettings().isLogEnabled();

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d("Logger", msg);
    }

    public static void info(String msg) {
        i("Logger", msg);
    }

    public static void error(String msg) {
        e("Logger", msg);
    }

}
