package app.core;

/**
 * A resource or subscription that can be released once; dispose may be called more than once.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
