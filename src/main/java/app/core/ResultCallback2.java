/*
 * Callback for an asynchronous request, with methods for its RequestHandle, a typed result, an
 * error and completion.
 */
package app.core;

public interface ResultCallback2<T> {

    void onResult(RequestHandle requestHandle);

    void onSuccess(T result);

    void onError(Throwable error);

    void onFinished();

}
