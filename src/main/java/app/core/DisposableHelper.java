/*
 * Keeps an upstream handle, either a Disposable or a RequestHandle, in an AtomicReference, and
 * release disposes or cancels it according to its type. CANCELLED is a terminal marker: once
 * dispose stores it, set and setOnce release whatever they are given and return false.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a reference holding an upstream handle. CANCELLED in the reference marks it
 * disposed; anything set after that is cancelled at once.
 */
public enum DisposableHelper implements Disposable, RequestHandle {
    CANCELLED;

    public static boolean isDisposed(Object d) {
        return d == CANCELLED;
    }

    public static <T> boolean setOnce(AtomicReference<T> field, T d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        // A non-null field means setOnce was called a second time: the new handle is released, and
        // the error is reported unless the field had been cancelled.
        if (!field.compareAndSet(null, d)) {
            release(d);
            if (field.get() != CANCELLED) {
                PluginHooks.onError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public static <T> boolean set(AtomicReference<T> field, T next) {
        for (;;) {
            T current = field.get();
            if (current == CANCELLED) {
                if (next != null) {
                    release(next);
                }
                return false;
            }
            // When the swap loses a race, the loop rereads the field and tries again; the replaced
            // handle is released only after the swap succeeds.
            if (field.compareAndSet(current, next)) {
                if (current != null) {
                    release(current);
                }
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> boolean dispose(AtomicReference<T> field) {
        T current = field.get();
        T d = (T) CANCELLED;
        if (current != d) {
            // getAndSet lets only one concurrent caller see the old value, so the held handle is
            // released once and only that caller returns true.
            current = field.getAndSet(d);
            if (current != d) {
                if (current != null) {
                    release(current);
                }
                return true;
            }
        }
        return false;
    }

    private static void release(Object d) {
        if (d instanceof Disposable) {
            ((Disposable) d).dispose();
        } else if (d instanceof RequestHandle) {
            ((RequestHandle) d).cancel();
        }
    }

    @Override
    public void dispose() {
        // the marker itself holds nothing
    }

    @Override
    public boolean isDisposed() {
        // Returns true so that code asking the marker itself treats the field as disposed.
        return true;
    }

    @Override
    public void request(long n) {
        // a cancelled upstream takes no requests
    }

    @Override
    public void cancel() {
        // the marker itself holds nothing
    }
}
