package app.core;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Performs an HTTP request for a Destination, adding the extra headers given.
 */
public interface HttpStack {
    HttpResponse performRequest(Destination<?> request, Map<String, String> additionalHeaders)
            throws IOException, LoginRequiredException;
}
