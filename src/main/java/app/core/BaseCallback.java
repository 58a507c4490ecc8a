package app.core;

/**
 * Callback receiving one result of type T.
 */
public interface BaseCallback<T> {
    void onResult(T data);
}
