package app.core;

import javax.annotation.Nullable;

import okhttp3.Response;

/**
 * An HTTP response together with its body converted to T (null when the request failed).
 */
public final class RawHttpResponse<T> {
    public final Response rawResponse;
    @Nullable
    public final T body;

    public RawHttpResponse(Response rawResponse, @Nullable T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    /** True for a status in [200..300). */
    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    @Nullable
    public T body() {
        return body;
    }
}
