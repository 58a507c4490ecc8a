package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Launch timing: {@link #start} sets the origin when the application is created, and every later
 * step is logged with the milliseconds since that origin and since the previous step.
 */
public final class PerfLogger {

    public static final String TAG = "PerfLogger";

    public static final PerfLogger instance = new PerfLogger();
    public static final PerfLogger INSTANCE = instance;
    public static final PerfLogger logger = instance;

    private long startTime = SystemClock.elapsedRealtime();
    private long lastTime = startTime;

    private PerfLogger() {
    }

    public synchronized void start(Context context, String step) {
        startTime = SystemClock.elapsedRealtime();
        lastTime = startTime;
        Log.d(TAG, step + " (0 ms)");
    }

    public void mark(Context context, String step) {
        log(context, step);
    }

    public synchronized void log(Context context, String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d(TAG, step + " (+" + (now - lastTime) + " ms, " + (now - startTime) + " ms since start)");
        lastTime = now;
    }

    /** Logs the step at which a page became visible to the user. */
    public void logResume(Context context, String step) {
        log(context, step + " [visible]");
    }
}
