/*
 * Answers whether the app holds the usage-stats app op and both external storage permissions, and
 * opens the usage access settings page where the user can grant the app op. Each check reads the
 * current state on every call, so a caller can simply check again after the settings page closes.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * The usage-access permission the app manager needs to size and date apps, and the settings page
 * that grants it.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context) {
        return hasUsageStatsPermission(context);
    }

    /** True when the app may read usage stats (always below Android 5). */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow reports a mode instead of throwing, and only MODE_ALLOWED counts as
            // granted, so MODE_DEFAULT or MODE_IGNORED read as not granted.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure here reads as not granted, including a null app-ops service, which
            // throws on the call above.
            return false;
        }
    }

    public static boolean hasStoragePermission(Context context) {
        // Both permissions must be granted, because hasPermissions returns false as soon as one is
        // missing.
        return PermissionRequester.hasPermissions(context, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK lets the page start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles usage access settings, the general settings page opens
            // instead. If that also fails, nothing is shown and no error escapes.
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallback);
            } catch (Exception ignored) {
            }
        }
    }
}
