/*
 * Emits 0, 1, 2, and so on to each subscriber, first after initialDelay and then every period in
 * timeUnit. Each subscription gets its own TimerRunnable, which is both the Disposable handed to
 * the observer and the task the scheduler runs. The runnable also holds the scheduling handle,
 * which dispose acts on.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends IntervalObservable<Long> {

    public final Scheduler scheduler;
    public final long period;
    public final long initialDelay;
    public final TimeUnit timeUnit;

    public TimerObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        TimerRunnable tr = new TimerRunnable(observer);
        // onSubscribe comes before scheduling so that the observer holds the Disposable before any
        // tick can run.
        observer.onSubscribe(tr);

        Scheduler scheduler = this.scheduler;

        // A PeriodicScheduler gets a dedicated worker to run the ticks, and that worker is stored
        // as the resource. Other schedulers return their own handle from
        // schedulePeriodicallyDirect, and that handle is stored instead.
        if (scheduler instanceof PeriodicScheduler) {
            Scheduler.Worker worker = scheduler.createWorker();
            tr.setResource(worker);
            worker.schedulePeriodically(tr, initialDelay, period, timeUnit);
        } else {
            Disposable d = scheduler.schedulePeriodicallyDirect(tr, initialDelay, period, timeUnit);
            tr.setResource(d);
        }
    }

    public static final class TimerRunnable extends AtomicReference<Disposable>
            implements Disposable, Runnable {
        public static final long serialVersionUID = 346773832286157679L;

        public final Observer<? super Long> observer;

        /**
         * Next value to emit. It starts at 0 and rises by one after each onNext.
         */
        public long count;

        public TimerRunnable(Observer<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper2.DISPOSED;
        }

        @Override
        public void run() {
            // A tick that fires after dispose emits nothing.
            if (get() != DisposableHelper2.DISPOSED) {
                observer.onNext(count++);
            }
        }

        public void setResource(Disposable d) {
            DisposableHelper2.setOnce(this, d);
        }

    }
}
