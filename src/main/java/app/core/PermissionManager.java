package app.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Counts the permissions of the permission page that are still missing: auto-start (as the user
 * last confirmed it), usage access, notification access, the overlay window, exemption from
 * battery optimization and the app's own notifications.
 */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public int getPendingCount(Context context) {
        if (context == null) {
            return 0;
        }
        boolean[] granted = {
                SpUtils.getBoolean(context, "startself", false),
                ActivityUtils.isUsagePermitted(),
                NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()),
                Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context),
                isIgnoringBatteryOptimizations(context),
                NotificationManagerCompat.from(context).areNotificationsEnabled(),
        };
        int pending = 0;
        for (boolean g : granted) {
            if (!g) {
                pending++;
            }
        }
        return pending;
    }

    private static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
