package mobi.melvono.dsp.http;

import app.core.Destination;
import app.core.HttpHeaderParser;
import app.core.NetworkResponse;
import app.core.ResponseError;
import app.core.Transition;
import app.core.VolleyLog;

/**
 * A canned request for retrieving the response body at a given URL as a byte array.
 */
public class FileRequest extends Destination<byte[]> {

    /**
     * Lock that serializes response parsing.
     */
    public static final Object sDecodeLock = new Object();
    /**
     * Receives the raw body on delivery; it is never null-checked, so a null listener fails only
     * when a response arrives.
     */
    public final Transition.ResponseListener<byte[]> mListener;

    /**
     * Creates a new GET request with the given URL.
     *
     * @param url         URL of the file to fetch
     * @param listener    Listener to receive the bytes response
     * @param errorListener Error listener
     */
    public FileRequest(String url, Transition.ResponseListener<byte[]> listener, Transition.ErrorListener errorListener) {
        // Method 0 is GET in the request method numbering this class passes to its base.
        this(0, url, listener, errorListener);
    }


    public FileRequest(int method, String url, Transition.ResponseListener<byte[]> listener, Transition.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    public Transition<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Every branch below assigns result, so it is always set before the lock is released.
        Transition<byte[]> result;
        // Serialize all decode on a global lock to reduce concurrent heap usage.
        synchronized (sDecodeLock) {
            try {
                byte[] data = response.data;
                if (data != null) {
                    // A non-null body of any length, including zero bytes, counts as success and
                    // carries cache headers parsed from the response.
                    result = Transition.success(data, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    result = Transition.error(new ResponseError(response));
                }
            } catch (OutOfMemoryError e) {
                // The log reads response.data.length, so this line assumes the body was non-null
                // when the allocation failed.
                VolleyLog.d("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                result = Transition.error(new ResponseError(e));
            }
        }
        return result;
    }
}
