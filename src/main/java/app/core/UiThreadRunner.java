/*
 * Posts Runnables to a Handler bound to the main Looper, which is created once in the static
 * initializer. runOnMainThread always queues the runnable, even from the main thread, so it runs
 * later rather than inline.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

/**
 * @describe 在主线程上运行代码
 **/

public class UiThreadRunner {

    public static Handler mainHandler;

    static {
        Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程上执行代码
     */
    public static void runOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }
}
