package app.core;

/**
 * A resource or subscription that can be released once; dispose may be called more than once.
 * cancel/isCancelled are the same operation under the names some operators use: an implementation
 * overrides one pair, and the other pair calls it.
 */
public interface Disposable {
    default void dispose() {
        cancel();
    }

    default boolean isDisposed() {
        return isCancelled();
    }

    default void cancel() {
        dispose();
    }

    default boolean isCancelled() {
        return isDisposed();
    }
}
