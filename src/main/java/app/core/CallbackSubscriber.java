/*
 * Adapts four callbacks (value, error, completion, subscription) into a subscriber that is also
 * the request handle and disposable given to downstream code. The inherited atomic reference holds
 * the upstream handle once onSubscribe stores it, and the CANCELLED sentinel once the stream ends
 * or is disposed. The signal methods check that sentinel, so values after termination are dropped
 * and late errors go to the global hook. A throwing callback is reported, upstream is cancelled
 * where it may still be live, and the failure is rerouted into the error path.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps callback consumers into a Selector.
 *
 * @param <T> the upstream value type
 */
public final class CallbackSubscriber<T> extends AtomicReference<RequestHandle> implements Selector<T>, RequestHandle, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;

    public final Consumer<? super T> onNext;

    public final Consumer<? super Throwable> onError;

    public final CompletionAction onComplete;

    public final Consumer<? super RequestHandle> onSubscribe;

    public CallbackSubscriber(Consumer<? super T> onNext, Consumer<? super Throwable> onError, CompletionAction onComplete, Consumer<? super RequestHandle> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void onSubscribe(RequestHandle s) {
        // Only the first handle is kept. The consumer gets this object, so its request calls are
        // forwarded to the stored handle.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.reportError(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.CANCELLED;
    }

    @Override
    public void cancel() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onError(Throwable t) {
        // Marking CANCELLED before running the callback means any signal arriving during or after
        // it is ignored.
        if (get() != DisposableHelper.CANCELLED) {
            lazySet(DisposableHelper.CANCELLED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.reportError(e);
                // The error callback itself failed, so both the original and the new failure are
                // passed on together.
                PluginHooks.onError(new CompositeException(t, e));
            }
        } else {
            PluginHooks.onError(t);
        }
    }

    /**
     * A handle must already be stored by onSubscribe; before that get() is null.
     */
    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNext.accept(value);
            } catch (Throwable ex) {
                Exceptions.reportError(ex);
                get().cancel();
                // Upstream is cancelled without setting CANCELLED, so onError still runs the error
                // callback.
                onError(ex);
            }
        }
    }

    @Override
    public void onComplete() {
        if (get() != DisposableHelper.CANCELLED) {
            lazySet(DisposableHelper.CANCELLED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.reportError(e);
                // A failing completion callback goes only to the global hook; the error callback
                // is not invoked after completion.
                PluginHooks.onError(e);
            }
        }
    }
}
