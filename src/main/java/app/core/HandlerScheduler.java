/*
 * Schedules runnables as Handler messages. scheduleDirect posts one straight away, while
 * createWorker gives a HandlerWorker that posts under its own token, so dispose can drop all of
 * its pending work. Each task is wrapped in a ScheduledRunnable, which is the returned Disposable
 * and sends any non-fatal throw to the thread's uncaught exception handler.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the thread of a Handler (the main thread for MainThreadScheduler). With async
 * set, the posted messages are asynchronous, so they are not held back by sync barriers.
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");
        // Hooks may swap the runnable before it is wrapped.
        run = SchedulerHooks.onSchedule(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // Negative delays are clamped: a delay of -5 ms becomes 0, so the message is due at once.
        handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
        return scheduled;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker posts nothing and returns the empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            run = SchedulerHooks.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            // The worker is the token, so dispose can drop all its pending messages at once.
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));

            // Disposed while posting: take the message back out.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every message posted with this worker as token, which covers all tasks that
            // have not yet run.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable delegate;

        /**
         * Volatile, so a dispose on one thread is seen by isDisposed on another.
         */
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // throwIfFatal rethrows fatal throwables; any other throw goes to the current
                // thread's uncaught exception handler instead of escaping the Handler.
                Exceptions.throwIfFatal(t);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
            }
        }

        @Override
        public void dispose() {
            // Removes this runnable from the handler's queue if it has not run yet; a runnable
            // that has already run is unaffected.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
