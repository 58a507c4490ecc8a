package app.core;

/**
 * Maps a request to a response.
 */
public interface Function {

    /**
     * Calculate a response for the given request.
     *
     * @param request the input request
     * @return the response for the request
     * @throws RequestException on error
     */
    NetworkResponse apply(Request<?> request) throws ErrorInfo;
}
