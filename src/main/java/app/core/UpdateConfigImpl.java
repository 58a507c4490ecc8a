/*
 * Each instance posts a runnable to a Handler on the given thread. The runnable runs refresh at
 * once and, when the builder's interval is positive, reschedules itself that many milliseconds
 * later. refresh downloads the url, decodes the body as UTF-8, lets the optional strategy turn it
 * into bytes, and has the parser build the object that replaces data. Non-200 responses,
 * exceptions and null parses go to onError with the HTTP status, -1 or -2 as the code. data is
 * volatile, so getData on other threads sees the latest value.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the builder's url on the shared handler thread, hands the text through the builder's
 * strategy to its parser, and keeps the result. A failure goes to the error callback and keeps
 * the previous data. With an interval above zero the download repeats after that many ms.
 */
public class UpdateConfigImpl<T extends Entity> implements UpdateConfig<T> {

    public final String key;
    public final Handler handler;
    public final ConfigUpdateManager.ConfigBuilder<T> builder;
    public volatile T data;

    public UpdateConfigImpl(String key, HandlerThread handlerThread, ConfigUpdateManager.ConfigBuilder<T> builder) {
        this.key = key;
        this.builder = builder;
        this.handler = new Handler(handlerThread.getLooper());
        // Initial data is the parser's fresh object, or null when no parser is set.
        this.data = builder.getParser() == null ? null : builder.getParser().create();
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
                // The interval is read on every run, so the builder's value at that moment decides
                // whether polling continues.
                if (UpdateConfigImpl.this.builder.getInterval() > 0) {
                    handler.postDelayed(this, UpdateConfigImpl.this.builder.getInterval());
                }
            }
        });
    }

    @Override
    public T getData() {
        return data;
    }

    public final void refresh() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            // A timeout of zero or less leaves the connection's defaults in place.
            if (builder.getTimeout() > 0) {
                connection.setConnectTimeout((int) builder.getTimeout());
                connection.setReadTimeout((int) builder.getTimeout());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                onError(code, "http " + code);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            String text = out.toString("UTF-8");
            // Without a strategy, the text is simply re-encoded as UTF-8 bytes.
            byte[] bytes = builder.getStrategy() == null ? text.getBytes("UTF-8") : builder.getStrategy().convert(text);
            T parsed = builder.getParser().createFrom(bytes);
            if (parsed == null) {
                onError(-2, "parse failed: " + key);
                return;
            }
            data = parsed;
        } catch (Exception e) {
            // An exception message may be null, and String.valueOf turns that into the text
            // "null".
            onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void onError(int code, String msg) {
        ConfigUpdateManager.ErrorListener callback = builder.getErrorCallback();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
