package app.core;

/**
 * The push side of a created source: values, then at most one onError or onComplete.
 */
public interface Emitter<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
