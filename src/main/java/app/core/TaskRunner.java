package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job on the app's shared pool and hands its outcome back on the main thread.
 */
public final class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    /**
     * Work done by {@link #call()} off the main thread; its result goes to onSuccess, or what it
     * throws to onError, on the main thread.
     */
    public abstract static class Task<T> {
        public abstract T call() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onError(Throwable throwable);
    }

    /** The job starts when {@link BackgroundExecutor.Job#then} is called. */
    public static BackgroundExecutor.Job execute(Runnable job) {
        return BackgroundExecutor.submit(job);
    }

    public static <T> void execute(final Task<T> task) {
        ThreadPoolHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.call();
                } catch (final Throwable t) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(t);
                        }
                    });
                    return;
                }
                final T value = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(value);
                    }
                });
            }
        });
    }
}
