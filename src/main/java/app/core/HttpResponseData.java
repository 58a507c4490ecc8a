package app.core;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A fetched HTTP response: status code, headers in order, and the body stream (null when there is
 * none) with its length.
 */
public final class HttpResponseData {
    public final int statusCode;
    public final List<HttpHeader> headers;
    public final int contentLength;
    public final InputStream content;

    public HttpResponseData(int statusCode, List<HttpHeader> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<HttpHeader> getHeaders() {
        return headers == null ? Collections.<HttpHeader>emptyList() : Collections.unmodifiableList(headers);
    }

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getContent() {
        return content;
    }
}
