/*
 * Runs scheduled tasks synchronously on the caller's thread through a queue kept per worker. The
 * first scheduleDelayed call drains the queue. Calls made while a drain is running only enqueue
 * and return their handle, so their tasks run in order after the current one.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the thread that schedules it. A task scheduled from inside a running task is queued
 * and runs after it, so nested scheduling never recurses; a delay is waited out on that thread.
 */
public final class PeriodicScheduler extends Scheduler {

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Worker {
        public final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
        public boolean draining;
        public volatile boolean disposed;

        @Override
        public Disposable scheduleDelayed(final Runnable run, long time, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // The deadline is fixed when the task is scheduled. A 500 ms delay whose turn comes
            // 200 ms later sleeps only the remaining 300 ms.
            final long runAt = now(TimeUnit.MILLISECONDS) + unit.toMillis(time);
            final DisposableReference handle = new DisposableReference();
            queue.add(new Runnable() {
                @Override
                public void run() {
                    long wait = runAt - now(TimeUnit.MILLISECONDS);
                    if (wait > 0L) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    // Checked after the wait, so disposing the worker or this task's handle during
                    // the sleep still cancels the task.
                    if (!disposed && !handle.isDisposed()) {
                        run.run();
                    }
                }
            });
            if (!draining) {
                draining = true;
                try {
                    Runnable next;
                    while (!disposed && (next = queue.poll()) != null) {
                        next.run();
                    }
                } finally {
                    // Whether the loop ends normally, through disposal or because a task threw,
                    // leftover tasks are discarded and the next schedule call starts a new drain.
                    draining = false;
                    queue.clear();
                }
            }
            return handle;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
