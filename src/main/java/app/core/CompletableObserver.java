package app.core;

/**
 * Receives the upstream disposable, then completion or an error.
 */
public interface CompletableObserver {
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
