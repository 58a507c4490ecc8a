package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks, and the app's system settings page for permissions the user has
 * denied for good (the result comes back to the activity under the request code).
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    /** True when every one of the permissions is granted (also for none). */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(String[] permissions, Context context) {
        return hasPermissions(context, permissions);
    }

    /** Opens the app's details page in the system settings, where permissions can be granted. */
    public static void goToPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
            } catch (Exception ignored) {
                Logger2.log("PermissionRequester no settings page", ignored);
            }
        }
    }

    public static void request(Activity activity, int requestCode) {
        goToPermission(activity, requestCode);
    }
}
