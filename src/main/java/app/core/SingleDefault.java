/*
 * Wraps each subscriber in a SingleDefaultObserver and subscribes that observer to the source. The
 * observer keeps at most one value and turns a second one into an error. On completion it sends
 * the kept value, else the default, else a NoSuchElementException. A done flag ensures the
 * downstream observer gets a single terminal signal, and disposal is passed straight to the
 * upstream.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * Emits the only element of the source, or the default value when the source is empty;
 * signals an error when the source has more than one element, or none and no default value.
 *
 * @param <T> the value type
 */
public final class SingleDefault<T> extends ApiCall<T> {

    public final ObservableSource2<? extends T> source;

    public final T defaultValue;

    public SingleDefault(ObservableSource2<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new SingleDefaultObserver<T>(s, defaultValue));
    }

    public static final class SingleDefaultObserver<T> implements NotificationObserver<T>, Disposable {

        public final Observer<? super T> downstream;

        public final T defaultValue;

        public Disposable upstream;

        public T value;

        public boolean done;

        public SingleDefaultObserver(Observer<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate guards against a second subscription; this observer, not the upstream, goes
            // downstream so that dispose calls pass through it.
            if (DisposableHelper2.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            // A kept null value cannot be told apart from no value, because this check tests value
            // for null.
            if (this.value != null) {
                done = true;
                // The upstream is disposed before the error is sent, so no further elements
                // arrive.
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // Errors after a terminal signal go to the global handler, since the downstream
                // has already been told.
                ErrorHandler.reportError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = value;
            // Clearing the field drops the reference once the value is handed over.
            value = null;
            if (v == null) {
                v = defaultValue;
            }
            // Example: an empty source with default 5 sends 5; with a null default it signals
            // NoSuchElementException.
            if (v != null) {
                downstream.onNext(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
