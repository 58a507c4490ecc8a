package app.core;

import android.util.Log;

/**
 * Logs errors that were caught and handled.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w("ErrorReporter", "caught error", e);
    }
}
