package app.core;

import android.util.Log;

/**
 * Log of the cleaning engine, notifications and network layer. The varargs forms take a tag
 * followed by message parts, which are joined with spaces ({@code d("notification", "id:", 3)}
 * logs "id: 3" under "notification"); a single part is logged under {@link #TAG}.
 */
public final class Logger2 {

    public static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void d(Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        Log.d(tagOf(parts), messageOf(parts));
    }

    public static void log(Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        Log.d(tagOf(parts), messageOf(parts));
    }

    public static void log(String msg, Throwable throwable) {
        Log.w(TAG, msg, throwable);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    private static String tagOf(Object[] parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String messageOf(Object[] parts) {
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            if (i > 1) {
                sb.append(' ');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
