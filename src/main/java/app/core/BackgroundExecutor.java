package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread on the app's shared pool ({@link ThreadPoolHelper}), on a given
 * executor or on a {@link Scheduler}.
 */
public final class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadPoolHelper.executor.execute(task);
    }

    public static void executeInBackground(Runnable task) {
        execute(task);
    }

    /** Runs the task on the given executor. */
    public static void execute(Runnable task, Executor executor) {
        executor.execute(task);
    }

    /**
     * Runs the callable on the I/O scheduler once subscribed; its result is delivered on the main
     * thread.
     */
    public static <T> IntervalObservable<T> execute(final Callable<T> task) {
        return Observables.create(new SubscribeAction<T>() {
            @Override
            public void subscribe(Emitter<T> emitter) throws Exception {
                emitter.onNext(task.call());
                emitter.onComplete();
            }
        }, BackpressureMode.BUFFER)
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.mainThread());
    }

    public static Disposable schedule(Runnable task, Scheduler scheduler) {
        return scheduler.scheduleDirect(task);
    }

    /**
     * A background job that starts when {@link Job#then} gives it the action to run, on the
     * main thread, once the job has completed.
     */
    public static Job submit(Runnable task) {
        return new Job(task);
    }

    public static final class Job {
        private final Runnable task;

        Job(Runnable task) {
            this.task = task;
        }

        /**
         * Starts the job; when it completes without error and has not been disposed, onComplete
         * runs on the main thread. Disposing cancels the job if it has not started, and drops the
         * completion action in any case.
         */
        public Disposable then(final CompletionAction onComplete) {
            final JobHandle handle = new JobHandle();
            handle.future = ThreadPoolHelper.executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (handle.isDisposed()) {
                        return;
                    }
                    task.run();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handle.isDisposed()) {
                                return;
                            }
                            try {
                                onComplete.run();
                            } catch (Exception e) {
                                Logger2.log("BackgroundExecutor completion failed", e);
                            }
                        }
                    });
                }
            });
            return handle;
        }
    }

    private static final class JobHandle implements Disposable {
        volatile Future<?> future;
        volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
            Future<?> f = future;
            if (f != null) {
                f.cancel(false);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
