package app.core;

/**
 * A response that could not be turned into the request's result.
 */
public class ResponseError extends ErrorInfo {

    public ResponseError(NetworkResponse response) {
        super(response);
    }

    public ResponseError(Throwable cause) {
        super(cause);
    }
}
