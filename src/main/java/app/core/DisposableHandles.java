/*
 * Creates a handle whose only state is a volatile flag: dispose sets it, and isDisposed reads it
 * from any thread.
 */
package app.core;

/**
 * Makes plain disposable handles.
 */
public final class DisposableHandles {

    private DisposableHandles() {
    }

    public static DisposableHandle create() {
        return new DisposableHandle() {
            private volatile boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        };
    }
}
