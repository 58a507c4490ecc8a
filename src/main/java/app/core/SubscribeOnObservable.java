/*
 * Completable that subscribes to its source on the calling thread but delivers completion or error
 * to its downstream from a task run on the given scheduler. The observer itself holds the current
 * Disposable: first the upstream one, then the scheduled task, so dispose acts on whichever is
 * current.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObservable extends Completable {

    public final CompletableSource source;
    public final Scheduler scheduler;

    public SubscribeOnObservable(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        final SubscribeOnObserver parent = new SubscribeOnObserver(s, scheduler);
        source.subscribe(parent);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        public static final long serialVersionUID = 8571289934935992137L;
        public final CompletableObserver downstream;

        public final Scheduler scheduler;

        /**
         * Written before the task is scheduled, then read and cleared by run; null means the task
         * signals completion.
         */
        public Throwable error;

        public SubscribeOnObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper2.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream is told about the subscription only when setOnce accepts d.
            if (DisposableHelper2.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            // Storing the scheduled task in place of the upstream Disposable means a later dispose
            // targets the pending delivery.
            DisposableHelper2.set(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onComplete() {
            DisposableHelper2.set(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            Throwable ex = error;
            if (ex != null) {
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
