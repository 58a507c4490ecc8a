package app.core;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the HTTP request queue.
 */
public class VolleyLog {
    public static final String TAG = "Volley";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
