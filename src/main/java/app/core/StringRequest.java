/*
 * A network request whose body is decoded into a String and handed to a listener unless the
 * request was canceled first. parseNetworkResponse builds the text and its cache entry, and
 * deliverResponse passes the text on. cancel and deliverResponse share mLock, so a canceled
 * request drops its response.
 */
package app.core;

import android.support.annotation.GuardedBy;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    public final Object mLock = new Object();

    @GuardedBy("mLock")
    @Nullable
    public Transition.ResponseListener<String> mListener;

    /**
     * Passes 0 as the method value.
     */
    public StringRequest(String url, Transition.ResponseListener<String> listener, @Nullable Transition.ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    public StringRequest(int method, String url, Transition.ResponseListener<String> listener, @Nullable Transition.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the listener under the lock means a later deliverResponse sees null and calls
        // nothing.
        synchronized (this.mLock) {
            this.mListener = null;
        }
    }

    @Override
    public void deliverResponse(String response) {
        Transition.ResponseListener<String> listener;
        synchronized (this.mLock) {
            listener = this.mListener;
        }

        // The listener was copied under the lock and is called outside it, so it never runs while
        // mLock is held.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Transition<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from parseCharset over the headers; if it is not supported, the
            // bytes are decoded with the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        return Transition.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
