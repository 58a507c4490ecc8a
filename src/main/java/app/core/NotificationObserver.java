/*
 * Receives a Disposable on subscription, each non-null notification, and an error or completion
 * signal.
 */
package app.core;

import io.reactivex.annotations.NonNull;

public interface NotificationObserver<T> {
    void onSubscribe(@NonNull Disposable disposable);
    void onNext(@NonNull T notification);
    void onError(@NonNull Throwable e);
    void onComplete();
}
