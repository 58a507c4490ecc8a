/*
 * A shared queue and disposable that holds no items, rejects offers and ignores dispose. INSTANCE
 * reports itself disposed and NEVER does not. complete subscribes an observer with INSTANCE and
 * completes it at once.
 */
package app.core;

import io.reactivex.annotations.Nullable;

public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    public static void complete(NotificationObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    @Override
    public int requestFusion(int mode) {
        // Grants only the bit worth 2 of the requested mode; for example, 3 gives 2 and 1 gives 0.
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Nullable
    @Override
    public Object poll() throws Exception {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {

    }

    @Override
    public void dispose() {
        // deliberately no op
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
