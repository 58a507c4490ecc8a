package com.vellaren.stats;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide single background thread for the stats layer's small jobs (file checks, database
 * work), so they never run on the main thread.
 */
public class BackgroundExecutor implements Executor {

    private static volatile BackgroundExecutor sInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        if (sInstance == null) {
            synchronized (BackgroundExecutor.class) {
                if (sInstance == null) {
                    sInstance = new BackgroundExecutor();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
