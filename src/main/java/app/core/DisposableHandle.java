package app.core;

/**
 * A handle that can be disposed once.
 */
public interface DisposableHandle {
    void dispose();

    boolean isDisposed();
}
