package app.core;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request of the request queue: method (0 GET, 1 POST), URL, body, and how its response
 * becomes a result. Subclasses parse the response and deliver the result; errors go to the error
 * listener. Results are delivered on the main thread.
 */
public abstract class Request<T> {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    public final int method;
    public final String url;
    public final Transition.ErrorListener errorListener;
    public volatile boolean canceled = false;

    public Request(int method, String url, Transition.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    /**
     * The body to send (null for none).
     */
    public byte[] getBody() {
        return null;
    }

    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    public abstract Transition<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(ErrorInfo error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public static byte[] encode(String text, String encoding) {
        try {
            return text.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
