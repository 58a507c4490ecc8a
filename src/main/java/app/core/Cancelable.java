package app.core;

/**
 * Something a loader can stop when it is torn down, e.g. a pending request callback.
 */
public interface Cancelable {
    void cancel();
}
