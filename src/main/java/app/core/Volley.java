/*
 * Builds a request queue sized by the THREADS count of four.
 */
package app.core;

import android.content.Context;

/**
 * Makes the request queue.
 */
public class Volley {
    public static final int THREADS = 4;

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(THREADS);
    }
}
