package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a value until disposed; disposing takes the value out once and hands it to onDispose.
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(value);
        if (value == null) {
            throw new NullPointerException("value is null");
        }
    }

    public abstract void onDispose(T value);

    @Override
    public final void dispose() {
        T value = get();
        if (value != null) {
            value = getAndSet(null);
            if (value != null) {
                onDispose(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
