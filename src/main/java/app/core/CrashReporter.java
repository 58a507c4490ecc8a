package app.core;

import android.util.Log;

/**
 * Records errors the callers catch and swallow (device facts that could not be read, a failed
 * scan report), so they show in the log instead of vanishing.
 */
public final class CrashReporter {
    public static final String TAG = "CrashReporter";

    public static void report(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }
}
