package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Operations on an AtomicReference that holds a Disposable. DISPOSED marks a reference that has
 * been disposed: anything set into it afterwards is disposed at once.
 */
public enum DisposableHelper2 implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Puts next in, disposing the one it replaces.
     *
     * @return false if the reference was already disposed (next is then disposed)
     */
    public static boolean set(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Sets d only if the reference is still empty. A second set is a bug: d is disposed and the
     * error reported, unless the reference was disposed meanwhile.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /**
     * Puts next in without disposing the one it replaces.
     */
    public static boolean replace(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Marks the reference disposed and disposes what it held.
     *
     * @return true if this call did the disposing
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        Disposable d = DISPOSED;
        if (current != d) {
            current = field.getAndSet(d);
            if (current != d) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks an onSubscribe: next must be non-null and current still empty.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            new NullPointerException("next is null").printStackTrace();
            return false;
        }
        if (current != null) {
            next.dispose();
            reportDisposableSet();
            return false;
        }
        return true;
    }

    public static void reportDisposableSet() {
        new IllegalStateException("Disposable already set!").printStackTrace();
    }

    @Override
    public void dispose() {
        // already disposed
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
