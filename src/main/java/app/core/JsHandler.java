package app.core;

/**
 * Handles one named call from a web page through the JS bridge. The callback sends the answer
 * back to the page; a handler that has no answer does not call it.
 */
public interface JsHandler {
    void handle(String data, AdCallback callback);
}
