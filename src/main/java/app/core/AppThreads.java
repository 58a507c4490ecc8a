package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread for disk work (reading assets and files off the main thread).
 */
public final class AppThreads {
    public static final ExecutorService diskIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-disk-io");
        thread.setDaemon(true);
        return thread;
    });

    private AppThreads() {
    }

    public static void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }
}
