package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online: checked before fetching configs, updates and ads, and before a
 * speed test. Needs ACCESS_NETWORK_STATE; a failed query counts as offline.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isLoggedIn(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean check(Context context) {
        return isNetworkConnected(context);
    }
}
