package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * Opens the system screen where the user allows this app to draw over other apps. From an
 * activity the result comes back under requestCode; from any other context the screen is only
 * started.
 */
public class OverlayPermissionLauncher {

    public static void launch(Context context, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        } else {
            // Before Android 6 there is no overlay screen; the app's details page holds the switch.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("Rom", e.toString());
        }
    }
}
