/*
 * Re-emits each upstream signal later, on a worker from the given Scheduler. subscribeActual
 * creates one worker per subscription and subscribes a DelayObserver upstream. That observer turns
 * onNext, onError and onComplete into Runnables scheduled after the delay. Cancelling the observer
 * cancels both the upstream Disposable and the worker, and a terminal task also cancels the worker
 * once it has delivered.
 */
package app.core;

import java.util.concurrent.TimeUnit;

/**
 * 延时操作
 */
public final class ObservableDelay<T> extends Observable<T, T> {

    public final long delay;//延时时间
    public final TimeUnit unit;//延时单位
    public final Scheduler scheduler;//调度器

    public final boolean delayError;//错误是否也延时
    public ObservableDelay(ObservableSource2<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }
    @Override
    public void subscribeActual(NotificationObserver<? super T> t) {
        // The downstream is wrapped in SerializingObserver only when delayError is false, which is
        // the case where an error task is scheduled with no delay and can run while value tasks
        // are still waiting.
        NotificationObserver<? super T> observable = delayError ? t : new SerializingObserver<T>(t);
        // Each subscriber gets a fresh worker, so cancelling one subscription does not touch tasks
        // scheduled for another.
        Scheduler.Worker worker = scheduler.createWorker();//新建一个Worker
        source.subscribe(new DelayObserver<T>(observable, delay, unit, worker, delayError));
    }

    /**
     * 延时观察者
     */
    public static final class DelayObserver<T> implements NotificationObserver<T>, Disposable {
        public Disposable upstream;
        //真实观察者
        public final NotificationObserver<? super T> downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;//调度器
        public final boolean delayError;

        public DelayObserver(NotificationObserver<? super T> downstream, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // upstream is set only when DisposableHelper2.validate accepts d. Downstream receives
            // this observer, so a downstream cancel reaches both the upstream and the worker.
            if (DisposableHelper2.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T t) {
            worker.scheduleDelayed(new ValueTask(t), delay, unit);
        }

        @Override
        public void onError(final Throwable t) {
            // With delayError false the error is scheduled at 0 and can overtake values still
            // waiting. For example, with a delay of 1s, a value at t=0 and an error at t=0.2, the
            // error arrives first.
            worker.scheduleDelayed(new ErrorTask(t), delayError ? delay : 0L, unit);
        }

        @Override
        public void onComplete() {
            worker.scheduleDelayed(new CompleteTask(), delay, unit);
        }

        @Override
        public void cancel() {
            upstream.cancel();
            worker.cancel();
        }

        @Override
        public boolean isCancelled() {
            // Reports only the worker's state; the upstream is not consulted.
            return worker.isCancelled();
        }

        public final class ValueTask implements Runnable {

            public final T t;

            public ValueTask(T value) {
                this.t = value;
            }

            @Override
            public void run() {
                downstream.onNext(t);
            }
        }

        public final class ErrorTask implements Runnable {

            public final Throwable error;

            public ErrorTask(Throwable e) {
                this.error = e;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(error);
                } finally {
                    // The finally block cancels the worker even if downstream.onError throws.
                    worker.cancel();
                }
            }
        }

        public final class CompleteTask implements Runnable {

            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    // The worker is cancelled here as well, even if downstream.onComplete throws.
                    worker.cancel();
                }
            }
        }

    }
}
