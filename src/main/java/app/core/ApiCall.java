package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A request that answers once: the Observer gets onSubscribe, then either onNext with the single
 * value or onError.
 */
public abstract class ApiCall<T> {

    public abstract void subscribeActual(Observer<? super T> observer);

    public final void subscribe(Observer<? super T> observer) {
        if (observer == null) throw new NullPointerException("observer is null");
        subscribeActual(observer);
    }

    /**
     * Runs the request on the calling thread's terms and hands the outcome to the callback. The
     * returned Disposable drops the outcome if it has not come yet.
     */
    public final Disposable subscribe(ResultCallback<? super T, ? super Throwable> callback) {
        if (callback == null) throw new NullPointerException("callback is null");
        BiObserver<T> observer = new BiObserver<T>(callback);
        subscribeActual(observer);
        return observer;
    }

    /**
     * Runs the request on the IO scheduler and hands the outcome to the callback there.
     */
    public final void enqueue(final ResultCallback<? super T, ? super Throwable> callback) {
        if (callback == null) throw new NullPointerException("callback is null");
        IoScheduler.getInstance().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                subscribe(callback);
            }
        });
    }

    public static final class BiObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        public static final long serialVersionUID = 4943102778943297569L;
        public final ResultCallback<? super T, ? super Throwable> callback;

        public BiObserver(ResultCallback<? super T, ? super Throwable> callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper2.setOnce(this, d);
        }

        @Override
        public void onNext(T value) {
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper2.DISPOSED);
            try {
                callback.accept(value, null);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                ErrorHandler.reportError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isDisposed()) {
                ErrorHandler.reportError(e);
                return;
            }
            lazySet(DisposableHelper2.DISPOSED);
            try {
                callback.accept(null, e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                ErrorHandler.reportError(new CompositeException(e, ex));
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
}
