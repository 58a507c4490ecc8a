/*
 * A small push-based stream in which operators wrap one source in another, and each wrapper
 * subscribes to the source below it with its own observer. Timers schedule their values on
 * IoScheduler. subscribeOn moves the subscribe call onto a scheduler, observeOn queues values and
 * drains them on a worker, and take counts values and ends the stream early. Each path gives the
 * downstream a Disposable in onSubscribe before any value, and a disposed link drops later events.
 * A subclass that overrides neither subscribeActual makes the two call each other without end.
 */
package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A push source of values: subscribers get onSubscribe first, then values, then at most one
 * onError or onComplete. The factories build timers and created sources; subscribeOn, observeOn
 * and take wrap a source in another.
 *
 * <p>A subclass implements one of the two subscribeActual methods; the other one adapts to it
 * (an Observer has no onComplete, so completion is not passed through that way).
 */
public abstract class IntervalObservable<T> implements ObservableSource2<T> {

    /**
     * Emits 0, 1, 2, ... every period, the first one after one period; runs on the IO scheduler.
     */
    public static IntervalObservable<Long> interval(long period, TimeUnit unit) {
        // interval(1, SECONDS) emits 0 at 1 s, 1 at 2 s, and so on.
        return new TimerObservable(period, period, unit, IoScheduler.getInstance());
    }

    /**
     * Emits count values start, start + 1, ... the first after initialDelay and then one per
     * period, then completes; runs on the IO scheduler.
     */
    public static IntervalObservable<Long> intervalRange(long start, long count, long initialDelay, long period, TimeUnit unit) {
        if (count < 0) {
            throw new IllegalArgumentException("count >= 0 required but it was " + count);
        }
        // An empty range completes at once on the subscribing thread, without scheduling a timer.
        if (count == 0) {
            return create(new EmitterSource<Long>() {
                @Override
                public void subscribe(EmitterWrapper<Long> emitter) {
                    emitter.onComplete();
                }
            });
        }
        // end is the last value emitted: start 5 with count 3 gives 5, 6 and 7.
        long end = start + (count - 1);
        // A positive start whose end wraps past Long.MAX_VALUE turns negative, as with start
        // Long.MAX_VALUE - 1 and count 3; such a range is refused.
        if (start > 0 && end < 0) {
            throw new IllegalArgumentException("Overflow! start + count is bigger than Long.MAX_VALUE");
        }
        return new ObservableIntervalRange(start, end, initialDelay, period, unit, IoScheduler.getInstance());
    }

    /**
     * Emits a single 0 after the delay and completes; runs on the IO scheduler.
     */
    public static IntervalObservable<Long> timer(long delay, TimeUnit unit) {
        return new TimerOnce(delay, unit, IoScheduler.getInstance());
    }

    /**
     * A source whose body runs once per subscriber and pushes through the emitter it is given.
     */
    public static <T> IntervalObservable<T> create(EmitterSource<T> source) {
        // The check runs when the source is built, so a missing body fails here and not at
        // subscribe time.
        if (source == null) throw new NullPointerException("source is null");
        return new Create<T>(source);
    }

    /**
     * Subscribes to this source (and so runs its work) on the given scheduler. With several
     * subscribeOn calls the one nearest the source wins.
     */
    public final IntervalObservable<T> subscribeOn(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler is null");
        // Subscribing to the outer wrapper schedules the subscribe to the inner one. The innermost
        // scheduled subscribe runs last, so its scheduler is where the source's work happens.
        return new SubscribeOn<T>(this, scheduler);
    }

    /**
     * Same as subscribeOn.
     */
    public final IntervalObservable<T> scheduleOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    /**
     * Delivers values and the terminal event on the given scheduler, in order.
     */
    public final IntervalObservable<T> observeOn(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler is null");
        return new ObserveOn<T>(this, scheduler);
    }

    /**
     * Passes on the first count values, then completes and disposes the upstream.
     */
    public final IntervalObservable<T> take(long count) {
        if (count < 0) {
            throw new IllegalArgumentException("count >= 0 required but it was " + count);
        }
        // take(0) is allowed; the stream then completes as soon as the source calls onSubscribe.
        return new Take<T>(this, count);
    }

    @Override
    public final void subscribe(NotificationObserver<? super T> observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        // Checking here lets every subclass's subscribeActual assume a non-null observer.
        subscribeActual(observer);
    }

    public final void subscribe(Observer<? super T> observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        subscribeActual(observer);
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        // With null onError and onComplete consumers, errors are only printed and completion is
        // ignored.
        return subscribe(onNext, null, null);
    }

    /**
     * Calls the consumers for values, the error and completion. The returned Disposable ends the
     * subscription. A missing onError only prints the error.
     */
    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, CompletionAction onComplete) {
        if (onNext == null) throw new NullPointerException("onNext is null");
        // The LambdaObserver is itself the returned Disposable, so disposing it cancels the
        // upstream it got in onSubscribe.
        LambdaObserver<T> observer = new LambdaObserver<T>(onNext, onError, onComplete);
        subscribe(observer);
        return observer;
    }

    public void subscribeActual(NotificationObserver<? super T> observer) {
        // Used when a subclass implements only the Observer form; the bridge forwards onSubscribe,
        // onNext and onError.
        subscribeActual(new ObserverBridge<T>(observer));
    }

    public void subscribeActual(final Observer<? super T> observer) {
        // Used when a subclass implements only the NotificationObserver form; everything but
        // completion is forwarded, because an Observer has no method for it.
        subscribeActual(new NotificationObserver<T>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static final class ObserverBridge<T> implements Observer<T> {
        public final NotificationObserver<? super T> downstream;

        public ObserverBridge(NotificationObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }

    /**
     * Keeps the upstream Disposable in its own atomic slot. DISPOSED in that slot marks the end,
     * whether it came from dispose, onError or onComplete.
     */
    public static final class LambdaObserver<T> extends AtomicReference<Disposable> implements NotificationObserver<T>, Disposable {
        public static final long serialVersionUID = -7251123623727029452L;
        public final Consumer<? super T> onNext;
        public final Consumer<? super Throwable> onError;
        public final CompletionAction onComplete;

        public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, CompletionAction onComplete) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper2.setOnce(this, d);
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                try {
                    onNext.accept(t);
                } catch (Throwable e) {
                    // A throwing consumer ends the subscription: the upstream is disposed and the
                    // failure goes to onError as if the source had sent it.
                    Exceptions.throwIfFatal(e);
                    get().dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!isDisposed()) {
                // The slot is marked before the consumer runs, so any later event from the source
                // takes the else branch and is only printed.
                lazySet(DisposableHelper2.DISPOSED);
                if (onError == null) {
                    t.printStackTrace();
                    return;
                }
                try {
                    onError.accept(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // The source's error and the consumer's own failure are printed together,
                    // because nothing is left to receive them.
                    new CompositeException(t, e).printStackTrace();
                }
            } else {
                t.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                // As in onError, the slot is marked first, so a second onComplete does nothing.
                lazySet(DisposableHelper2.DISPOSED);
                if (onComplete == null) {
                    return;
                }
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper2.DISPOSED;
        }
    }

    public static final class Create<T> extends IntervalObservable<T> {
        public final EmitterSource<T> source;

        public Create(EmitterSource<T> source) {
            this.source = source;
        }

        @Override
        public void subscribeActual(NotificationObserver<? super T> observer) {
            CreateEmitter<T> parent = new CreateEmitter<T>(observer);
            // The emitter is handed over before the body runs, so the downstream can dispose while
            // the body is still emitting.
            observer.onSubscribe(parent);
            try {
                source.subscribe(parent);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A throwing body ends the stream with that error; if the body had already ended
                // the stream, the error is only printed.
                parent.onError(ex);
            }
        }
    }

    /**
     * Its atomic slot is used only through dispose and isDisposed, as the stop flag that blocks
     * values and terminal events.
     */
    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements EmitterWrapper<T>, Disposable {
        public static final long serialVersionUID = -3434801548987643227L;
        public final NotificationObserver<? super T> downstream;

        public CreateEmitter(NotificationObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T t) {
            if (t == null) {
                // A null value is turned into an error, which ends the stream.
                onError(new NullPointerException("onNext called with null."));
                return;
            }
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (t == null) {
                t = new NullPointerException("onError called with null.");
            }
            if (!isDisposed()) {
                try {
                    downstream.onError(t);
                } finally {
                    // Disposing in finally ends the stream even when the downstream handler
                    // throws, so no further events pass.
                    dispose();
                }
            } else {
                t.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                try {
                    downstream.onComplete();
                } finally {
                    dispose();
                }
            }
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper2.isDisposed(get());
        }
    }

    public static final class TimerOnce extends IntervalObservable<Long> {
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler scheduler;

        public TimerOnce(long delay, TimeUnit unit, Scheduler scheduler) {
            this.delay = delay;
            this.unit = unit;
            this.scheduler = scheduler;
        }

        @Override
        public void subscribeActual(final NotificationObserver<? super Long> observer) {
            // The holder reaches the observer before the timer is scheduled, so the observer can
            // dispose it at any time; replace then stores the scheduled task in it.
            final DisposableReference task = new DisposableReference();
            observer.onSubscribe(task);
            task.replace(scheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // Disposal is checked again after onNext because the observer may dispose from
                    // inside it. The task is disposed before onComplete, so the stream already
                    // counts as finished during completion.
                    if (!task.isDisposed()) {
                        observer.onNext(0L);
                        if (!task.isDisposed()) {
                            task.dispose();
                            observer.onComplete();
                        }
                    }
                }
            }, delay, unit));
        }
    }

    public static final class SubscribeOn<T> extends IntervalObservable<T> {
        public final ObservableSource2<T> source;
        public final Scheduler scheduler;

        public SubscribeOn(ObservableSource2<T> source, Scheduler scheduler) {
            this.source = source;
            this.scheduler = scheduler;
        }

        @Override
        public void subscribeActual(NotificationObserver<? super T> observer) {
            // parent goes downstream at once, so the downstream can cancel even while the
            // scheduled subscribe is still pending.
            final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
            observer.onSubscribe(parent);
            // parent's own slot holds the scheduled subscribe task, while upstream holds what the
            // source passes to onSubscribe; dispose cancels both.
            DisposableHelper2.setOnce(parent, scheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    source.subscribe(parent);
                }
            }));
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements NotificationObserver<T>, Disposable {
        public static final long serialVersionUID = 8094547886072529208L;
        public final NotificationObserver<? super T> downstream;
        public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

        public SubscribeOnObserver(NotificationObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper2.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper2.dispose(upstream);
            DisposableHelper2.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper2.isDisposed(get());
        }
    }

    public static final class ObserveOn<T> extends IntervalObservable<T> {
        public final ObservableSource2<T> source;
        public final Scheduler scheduler;

        public ObserveOn(ObservableSource2<T> source, Scheduler scheduler) {
            this.source = source;
            this.scheduler = scheduler;
        }

        @Override
        public void subscribeActual(NotificationObserver<? super T> observer) {
            // Each subscription gets its own worker, which is released by the terminal event or by
            // dispose.
            source.subscribe(new ObserveOnObserver<T>(observer, scheduler.createWorker()));
        }
    }

    /**
     * Queues what arrives and drains the queue on the worker; one drain runs at a time, and the
     * counter tells it whether more arrived while it was running.
     */
    public static final class ObserveOnObserver<T> extends AtomicInteger implements NotificationObserver<T>, Disposable, Runnable {
        public static final long serialVersionUID = 6576896619930983584L;
        public final NotificationObserver<? super T> downstream;
        public final Scheduler.Worker worker;
        public final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();
        public Disposable upstream;
        public volatile boolean done;
        public Throwable error;
        /**
         * Also set once the terminal event has been delivered, which stops any later drain.
         */
        public volatile boolean disposed;

        public ObserveOnObserver(NotificationObserver<? super T> downstream, Scheduler.Worker worker) {
            this.downstream = downstream;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper2.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // Values are queued on the calling thread and delivered later by run on the worker.
            queue.offer(t);
            schedule();
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                e.printStackTrace();
                return;
            }
            // error is written before the volatile done, so a drain that reads done as true also
            // sees the error.
            error = e;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            schedule();
        }

        public void schedule() {
            // The counter counts requests. Only the change from 0 to 1 schedules a drain; a
            // request made while a drain runs just raises the count for that drain to find.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    // done is read before polling, so when it is true every value sent before
                    // completion is already queued, and an empty poll really means the end.
                    boolean d = done;
                    T v = queue.poll();
                    boolean empty = v == null;
                    // The terminal event goes out only once the queue is empty, so values sent
                    // before onComplete or onError are delivered first.
                    if (d && empty) {
                        disposed = true;
                        Throwable e = error;
                        try {
                            if (e != null) {
                                downstream.onError(e);
                            } else {
                                downstream.onComplete();
                            }
                        } finally {
                            worker.dispose();
                        }
                        return;
                    }
                    if (empty) {
                        break;
                    }
                    downstream.onNext(v);
                }
                // Subtracts the requests this pass has served. Two onNext calls during a drain
                // raise the count from 1 to 3; the first pass ends at 3 - 1 = 2, and a second pass
                // empties the queue and ends at 2 - 2 = 0.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                if (upstream != null) {
                    upstream.dispose();
                }
                worker.dispose();
                // A count of 0 means no drain is running, so this thread clears the queue;
                // otherwise the running drain sees disposed and clears it. The increment also
                // keeps any later schedule call from starting a drain.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class Take<T> extends IntervalObservable<T> {
        public final ObservableSource2<T> source;
        public final long limit;

        public Take(ObservableSource2<T> source, long limit) {
            this.source = source;
            this.limit = limit;
        }

        @Override
        public void subscribeActual(final NotificationObserver<? super T> observer) {
            source.subscribe(new NotificationObserver<T>() {
                Disposable upstream;
                long remaining = limit;
                boolean done;

                @Override
                public void onSubscribe(Disposable d) {
                    upstream = d;
                    // With nothing to take, the upstream is cancelled at once and the downstream
                    // gets an empty completion in place of the upstream's Disposable.
                    if (remaining == 0) {
                        done = true;
                        d.dispose();
                        EmptyDisposable.complete(observer);
                    } else {
                        // The upstream's Disposable goes straight downstream, so disposing the
                        // downstream cancels the source directly.
                        observer.onSubscribe(d);
                    }
                }

                @Override
                public void onNext(T t) {
                    // remaining counts down once per value. With take(2), a and b pass and b
                    // brings remaining to 0, which completes the stream; a third value then finds
                    // done set.
                    if (!done && remaining-- > 0) {
                        boolean stop = remaining == 0;
                        observer.onNext(t);
                        if (stop) {
                            onComplete();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A terminal event that arrives after the stream has ended is printed and not
                    // passed on.
                    if (done) {
                        e.printStackTrace();
                        return;
                    }
                    done = true;
                    upstream.dispose();
                    observer.onError(e);
                }

                @Override
                public void onComplete() {
                    if (!done) {
                        done = true;
                        upstream.dispose();
                        observer.onComplete();
                    }
                }
            });
        }
    }
}
