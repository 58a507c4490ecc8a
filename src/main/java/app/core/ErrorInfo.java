package app.core;

/**
 * The error of an HTTP request: a failure to connect or read, or an answer that is not a
 * success (its response is kept).
 */
public class ErrorInfo extends Exception {
    public final NetworkResponse networkResponse;

    public ErrorInfo() {
        networkResponse = null;
    }

    public ErrorInfo(NetworkResponse response) {
        networkResponse = response;
    }

    public ErrorInfo(String message) {
        super(message);
        networkResponse = null;
    }

    public ErrorInfo(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
