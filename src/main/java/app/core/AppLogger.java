package app.core;

import android.util.Log;

/**
 * Debug log of the app's flows (splash, ads, cleaning, video compress...). Messages without a tag
 * go under {@link #TAG}.
 */
public final class AppLogger {

    public static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs a step of a page's life (the tag names the page, the message the event).
     */
    public static void logEvent(String tag, String event) {
        Log.i(tag, String.valueOf(event));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
