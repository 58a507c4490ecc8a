/*
 * Executes Request objects on a fixed pool of worker threads and posts each outcome back through a
 * Handler on the main looper. add queues perform on the pool. perform calls execute for the
 * network exchange, turns a status outside 200–299 or an IOException into an error Transition, and
 * otherwise lets the request parse the response; it then posts delivery. Cancellation is a flag
 * read before the network call and again just before delivery, and it does not interrupt a
 * connection that is already open.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests on background threads (HttpURLConnection) and delivers each result or error
 * on the main thread. A response outside 200-299 is an error carrying the response.
 */
public class RequestQueue {
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threads) {
        // The pool size bounds how many requests are on the network at once; any further requests
        // wait in the executor's queue.
        executor = Executors.newFixedThreadPool(threads);
    }

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        // Returned at once, before the request runs, so the caller can keep it and cancel it.
        return request;
    }

    public <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        Transition<T> result;
        try {
            NetworkResponse response = execute(request);
            if (response.statusCode < 200 || response.statusCode > 299) {
                result = Transition.error(new ErrorInfo(response));
            } else {
                result = request.parseNetworkResponse(response);
            }
        } catch (IOException e) {
            result = Transition.error(new ErrorInfo(e));
        }
        final Transition<T> delivered = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because cancel may be called while the request
                // is on the network. A request cancelled by then gets neither callback.
                if (request.isCanceled()) {
                    return;
                }
                if (delivered.isSuccess()) {
                    request.deliverResponse(delivered.result);
                } else {
                    request.deliverError(delivered.error);
                }
            }
        });
    }

    public static NetworkResponse execute(Request<?> request) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // Any method other than POST is sent as GET. A POST always writes a body, which is
            // empty when getBody returns null.
            if (request.getMethod() == Request.METHOD_POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body == null ? new byte[0] : body);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            // Keys are case-insensitive, so looking up content-type finds Content-Type. Only the
            // first value of a repeated header is kept, and the null key that HttpURLConnection
            // uses for the status line is skipped.
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // From status 400 up, the body is in the error stream, which may be null when there is
            // no body; that case yields an empty byte array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            // The last argument is the time in ms since start, connection setup included.
            return new NetworkResponse(status, data, headers, false, System.currentTimeMillis() - start);
        } finally {
            connection.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads in 8 KB chunks until the stream ends. The finally block closes the stream in
            // every case, including a failed read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
