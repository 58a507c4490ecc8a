package app.core;

/**
 * Receives the handle of a completable, then completion or an error.
 */
public interface CompletionObserver {
    void onSubscribe(DisposableHandle d);

    void onComplete();

    void onError(Throwable e);
}
