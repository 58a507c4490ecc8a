/*
 * Adapts the newer fetchResponse contract to the deprecated HttpStack.performRequest, which
 * returns an Apache HttpResponse. Subclasses implement only fetchResponse. performRequest copies
 * its status code, headers and body stream into Apache message objects, and being final, it cannot
 * diverge from that conversion.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public abstract class BaseHttpStack implements HttpStack {
    @Deprecated
    @Override
    public final HttpResponse performRequest(Destination<?> request, Map<String, String> additionalHeaders)
            throws IOException, LoginRequiredException {
        HttpResponseData responseData = fetchResponse(request, additionalHeaders);
        // The status line always claims HTTP/1.1 with an empty reason phrase, whatever protocol
        // the response actually used.
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        StatusLine statusLine = new BasicStatusLine(protocolVersion,
                responseData.getStatusCode(), "");
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        List<Header> headers = new ArrayList<>();
        // Headers are copied one by one in their original order, so repeated header names are all
        // preserved.
        for (HttpHeader header : responseData.getHeaders()) {
            headers.add(new BasicHeader(header.getName(), header.getValue()));
        }
        response.setHeaders(headers.toArray(new Header[0]));
        InputStream body = responseData.getContent();
        // An entity is attached only when there is a body stream. For a response without one,
        // getEntity on the result returns null.
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(body);
            // The length reported by the response data is passed through unchanged. The stream
            // itself is handed over, not read here.
            entity.setContentLength(responseData.getContentLength());
            response.setEntity(entity);
        }

        return response;
    }


    /**
     * This is the one method subclasses supply. It performs the request with the extra headers and
     * may throw IOException or LoginRequiredException.
     */
    public abstract HttpResponseData fetchResponse(
            Destination<?> request, Map<String, String> additionalHeaders)
            throws IOException, LoginRequiredException;
}
