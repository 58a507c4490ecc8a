/*
 * Posts work to the main thread and keeps a process-wide flag that, once set, stays true.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class UiThread2 {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean initialized = false;

    /**
     * 在UI线程执行runnable
     *
     * @param runnable 要执行的runnable
     */
    public static void runOnMainThread(final Runnable runnable) {
        // Even when called from the main thread, the runnable is queued and runs later rather than
        // immediately.
        mainHandler.post(runnable);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized() {
        initialized = true;
    }

}
