package app.core;

/**
 * Error for a response that was not successful; keeps the response.
 */
public class HttpException extends RuntimeException {
    public final transient RawHttpResponse<?> response;

    public HttpException(RawHttpResponse<?> response) {
        super("HTTP request failed");
        this.response = response;
    }
}
