package app.core;

/**
 * Receives the outcome of a request in one call: the value and a null error on success, a null
 * value and the error on failure.
 */
public interface ResultCallback<T, U> {
    void accept(T t, U u) throws Exception;
}
