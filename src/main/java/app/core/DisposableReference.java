/*
 * Holds one Disposable in an AtomicReference and is itself a Disposable, handing disposal,
 * disposed checks and swaps of the held value to DisposableHelper2.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableReference extends AtomicReference<Disposable> implements Disposable {
    public static final long serialVersionUID = -754898800686245608L;

    public DisposableReference(Disposable originalValue) {
        // The initial value is stored with lazySet rather than set.
        lazySet(originalValue);
    }

    public DisposableReference() {
    }

    @Override
    public void dispose() {
        DisposableHelper2.dispose(this);
    }

    /**
     * replace delegates to the helper's set, while update delegates to the helper's replace.
     */
    public boolean replace(Disposable newObject) {
        return DisposableHelper2.set(this, newObject);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper2.isDisposed((Disposable) get());
    }

    public boolean update(Disposable newObject) {
        return DisposableHelper2.replace(this, newObject);
    }
}
