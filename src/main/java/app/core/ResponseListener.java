package app.core;

/**
 * Receives a raw response and passes its result to the callback.
 */
public interface ResponseListener {
    void onResponse(String response, AdCallback callback);
}
