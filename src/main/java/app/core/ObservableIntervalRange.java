/*
 * Emits consecutive Long values from start to end inclusive, one per scheduler tick after
 * initialDelay, then completes. subscribeActual creates an IntervalObserver that holds the counter
 * and passes it to the downstream as its Disposable. It then schedules that observer periodically,
 * either on a worker or directly, and each tick runs IntervalObserver.run().
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableIntervalRange extends IntervalObservable<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final long start;
    public final long end;

    public ObservableIntervalRange(long start, long end, long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(NotificationObserver<? super Long> observer) {

        IntervalObserver observerCustom = new IntervalObserver(observer, start, end);
        // onSubscribe comes before scheduling so the downstream holds the Disposable before the
        // first value arrives.
        observer.onSubscribe(observerCustom);

        Scheduler sch = scheduler;

        if (sch instanceof PeriodicScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            observerCustom.setResource(worker);
            worker.schedulePeriodically(observerCustom, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(observerCustom, initialDelay, period, unit);
            observerCustom.setResource(d);
        }
    }

    public static final class IntervalObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        public static final long serialVersionUID = 1891866368734007884L;
        public final NotificationObserver<? super Long> downstream;
        public long count;
        public final long end;

        public IntervalObserver(NotificationObserver<? super Long> downstream, long start, long end) {
            this.downstream = downstream;
            this.count = start;
            this.end = end;
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper2.DISPOSED;
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(this);
        }

        public void setResource(Disposable d) {
            DisposableHelper2.setOnce(this, d);
        }

        @Override
        public void run() {
            // Once the observer is disposed, ticks that are still scheduled do nothing.
            if (!isDisposed()) {
                long c = count;

                downstream.onNext(Long.valueOf(c));

                // Completion happens only when the count equals end exactly. Example: start 3 and
                // end 5 emit 3, 4 and 5 and then complete, while a start above end never matches.
                if (c == end) {
                    // Disposing before onComplete makes later ticks see isDisposed() and emit
                    // nothing more.
                    DisposableHelper2.dispose(this);
                    downstream.onComplete();
                    return;
                }

                count = c + 1;

            }
        }
    }
}
