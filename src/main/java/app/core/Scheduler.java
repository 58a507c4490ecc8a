/*
 * Base for schedulers that run tasks through Workers, where each worker is a disposable unit that
 * runs delayed tasks. scheduleDirect creates one worker per call and wraps the task so that the
 * worker is disposed once the task finishes. schedulePeriodicallyDirect wraps the task so that
 * disposal, or an error it throws, stops further runs. Each periodic run reschedules itself onto a
 * fixed grid of start plus n times the period. The grid is reset when the clock jumps by more than
 * a drift tolerance, which is read from a system property once at class load.
 */
package app.core;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    /**
     * Wrapper for periodic tasks: dispose sets the flag and disposes the worker, and once the flag
     * is set, later runs skip the task.
     */
    public static final class DisposableRunnable implements Disposable, Runnable {
        @NonNull
        public final Runnable runnable;

        @NonNull
        public final Worker worker;

        public volatile boolean disposed;

        public DisposableRunnable(@NonNull Runnable runnable, @NonNull Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    runnable.run();
                } catch (Throwable ex) {
                    Exceptions.report(ex);
                    worker.dispose();
                    throw ExceptionHelper.rethrowUnchecked(ex);
                }
            }
        }
    }

    /**
     * Wrapper for one-shot tasks: run records its thread and disposes the worker in a finally
     * block, so each worker made by scheduleDirect serves a single task.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable {
        @NonNull
        public final Runnable runnable;

        @NonNull
        public final Worker worker;

        @Nullable
        public Thread thread;

        public ScheduledRunnable(@NonNull Runnable runnable, @NonNull Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            // thread is set only while run executes, so this branch is taken when the task is
            // disposed from its own running thread, as run's finally block does.
            if (thread == Thread.currentThread()
                    && worker instanceof ShutdownWorker) {
                ((ShutdownWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void run() {
            thread = Thread.currentThread();
            try {
                runnable.run();
            } finally {
                dispose();
                // Cleared after dispose, so a later disposal from this same thread takes the plain
                // dispose branch.
                thread = null;
            }
        }
    }

    public abstract static class Worker implements Disposable {
        @NonNull
        public abstract Disposable scheduleDelayed(@NonNull Runnable runnable, long time, @NonNull TimeUnit unit);

        @NonNull
        public Disposable schedule(@NonNull final Runnable runnable) {
            return scheduleDelayed(runnable, 0L, TimeUnit.NANOSECONDS);
        }

        @NonNull
        public Disposable schedulePeriodically(@NonNull final Runnable runnable, final long initialDelay, final long period, @NonNull final TimeUnit unit) {
            final DisposableReference first = new DisposableReference();

            // sd starts out holding first and is given to the task, which checks sd after each
            // run, so disposing the returned sd stops the rescheduling.
            final DisposableReference sd = new DisposableReference(first);

            final Runnable decoratedRun = SchedulerHooks.onSchedule(runnable);

            final long periodInNanoSeconds = unit.toNanos(period);
            final long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            final long firstStartNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

            PeriodicTask periodicTask = new PeriodicTask(firstStartNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoSeconds);

            Disposable d = scheduleDelayed(periodicTask, initialDelay, unit);
            // If scheduling gave back the shared INSTANCE, that value is returned directly instead
            // of sd.
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }

        public final class PeriodicTask implements Runnable {
            @NonNull
            public final Runnable runnable;
            @NonNull
            public final DisposableReference task;
            public final long period;

            public long lastTime;

            public long startTime;
            public long count;

            public PeriodicTask(long firstStartNanoseconds, @NonNull Runnable decoratedRun, long firstNowNanoseconds, @NonNull DisposableReference first, long periodInNanoSeconds) {
                this.runnable = decoratedRun;
                this.task = first;
                this.period = periodInNanoSeconds;
                lastTime = firstNowNanoseconds;
                startTime = firstStartNanoseconds;
            }

            @Override
            public void run() {
                runnable.run();

                if (!task.isDisposed()) {
                    long nextTick;
                    long nowNanoseconds = now(TimeUnit.NANOSECONDS);
                    // The clock counts as steady when now is at most the tolerance behind the last
                    // run and less than one period plus the tolerance after it; the next tick then
                    // stays on the grid startTime plus count times period, so delays do not add
                    // up. Example: start 0, period 100, a third run at 205 makes count 3, the next
                    // tick 300 and the delay 95.
                    if (nowNanoseconds + driftToleranceNanos >= lastTime
                            && nowNanoseconds < lastTime + period + driftToleranceNanos) {
                        nextTick = startTime + (++count) * period;
                    } else {
                        // Otherwise the clock jumped, so the grid restarts from now, and startTime
                        // is recomputed so that startTime plus count times period equals the new
                        // tick. Example: period 100, count going from 3 to 4 and now 10000 give a
                        // next tick of 10100 and a startTime of 9700.
                        nextTick = nowNanoseconds + period;
                        startTime = nextTick - (period * (++count));
                    }

                    lastTime = nowNanoseconds;

                    long delay = nextTick - nowNanoseconds;

                    task.replace(scheduleDelayed(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }

        public long now(@NonNull TimeUnit unit) {
            // This is based on the wall clock, so changes to the clock appear as the jumps that
            // the drift check handles.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public static final long driftToleranceNanos;

    static {
        // Read once at class load: the property is in minutes, defaults to 15, and is converted to
        // nanoseconds.
        driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    }

    @NonNull
    public abstract Worker createWorker();

    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
        // A new worker for each call; the ScheduledRunnable disposes it after the task runs.
        final Worker w = createWorker();

        final Runnable decoratedRun = SchedulerHooks.onSchedule(run);

        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

        w.scheduleDelayed(task, delay, unit);
        return task;
    }

    @NonNull
    public Disposable schedulePeriodicallyDirect(@NonNull Runnable run, long initialDelay, long period, @NonNull TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = SchedulerHooks.onSchedule(run);

        // This wrapper, not the periodic handle, is returned; disposing it sets its flag so later
        // runs skip the task, and also disposes the worker.
        DisposableRunnable task = new DisposableRunnable(decoratedRun, w);

        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }
        return task;
    }



}
