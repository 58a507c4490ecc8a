package app.core;

import io.reactivex.annotations.NonNull;

public interface Observer<T> {
    /**
     * Receives the Disposable first, before any other callback.
     */
    void onSubscribe(@NonNull Disposable d);
    void onNext(@NonNull T t);

    void onError(@NonNull Throwable e);

    /**
     * Called once when the source has finished; by default nothing happens.
     */
    default void onComplete() {
    }
}
