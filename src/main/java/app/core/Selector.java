package app.core;

/**
 * Receives the upstream handle, then values, then one terminal signal.
 */
public interface Selector<T> {
    void onSubscribe(RequestHandle s);

    void onNext(T value);

    void onError(Throwable t);

    void onComplete();
}
