/*
 * Holds one request split into ordinary runtime permissions plus three flags for special grants
 * (overlay, write settings and usage stats), and checks whether they are granted. isGranted checks
 * only one kind, chosen in a fixed order: runtime permissions if there are any, else overlay, else
 * write settings, else usage stats, else true. isSingleType tells whether exactly one kind is
 * present, which is the case where that single answer covers the whole spec.
 */
package mobi.melvono.permissionguide;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class PermissionSpec {
    public String[] permissions;
    public boolean overlayRequired = false;
    public boolean writeSettingsRequired = false;
    public boolean usageStatsRequired = false;

    public PermissionSpec(String[] permissions, boolean overlayRequired, boolean writeSettingsRequired, boolean usageStatsRequired) {
        this.permissions = permissions;
        this.overlayRequired = overlayRequired;
        this.writeSettingsRequired = writeSettingsRequired;
        this.usageStatsRequired = usageStatsRequired;
    }

    private boolean checkRuntimePermissions(Context context, @NonNull String[] permissions) {
        // Below API 23 runtime permissions are granted at install time, so the check is skipped.
        if(Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            String[] array = permissions;
            int length = permissions.length;

            for(int index = 0; index < length; ++index) {
                String permission = array[index];
                // Stops at the first permission whose check result is non-zero; an empty array
                // gives true.
                if(ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    private boolean checkWriteSettings(Context context) {
        // Settings.System.canWrite exists from API 23; earlier versions report true.
        return Build.VERSION.SDK_INT < 23?true:Settings.System.canWrite(context);
    }

    private boolean checkUsageStats(Context context) {
        if(Build.VERSION.SDK_INT < 21) {
            return true;
        } else {
            try {
                // Without a usage access settings screen the permission cannot be granted, so treat it as granted
                if(!this.hasUsageAccessActivity(context)) {
                    return true;
                } else {
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    AppOpsManager appOps = (AppOpsManager)context.getSystemService("appops");
                    appOps.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
                    return appOps.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == 0;
                }
            } catch (Exception ignored) {
                return true;
            }
        }
    }

    private boolean hasUsageAccessActivity(Context context) {
        // Counts the activities that can handle the usage access settings intent; none means the
        // device offers no screen for granting it.
        List resolveInfos = context.getApplicationContext().getPackageManager().queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 65536);
        return resolveInfos.size() > 0;
    }

    public boolean isGranted(Context context) {
        // For example, a spec with CAMERA plus the overlay flag checks only CAMERA, because
        // runtime permissions come first in the ordering; the overlay grant is never looked at.
        return this.hasRuntimePermissions()?this.checkRuntimePermissions(context, this.getPermissions()):(this.needsOverlay()?PermissionUtil.canDrawOverlay(context):(this.needsWriteSettings()?this.checkWriteSettings(context):(this.needsUsageStats()?this.checkUsageStats(context):true)));
    }

    public String[] getPermissions() {
        return this.permissions;
    }

    public boolean hasRuntimePermissions() {
        // Throws if permissions is null. PermissionSplitter always passes an array, which may be
        // empty.
        return this.permissions.length != 0;
    }

    public boolean needsOverlay() {
        return this.overlayRequired;
    }

    public boolean needsWriteSettings() {
        return this.writeSettingsRequired;
    }

    public boolean needsUsageStats() {
        return this.usageStatsRequired;
    }

    public boolean isSingleType() {
        // True when exactly one of the four kinds is present. For example, only write settings
        // gives true, runtime plus usage stats gives false, and nothing at all gives false.
        return this.hasRuntimePermissions() && !this.needsWriteSettings() && !this.needsOverlay() && !this.needsUsageStats() || !this.hasRuntimePermissions() && this.needsWriteSettings() && !this.needsOverlay() && !this.needsUsageStats() || !this.hasRuntimePermissions() && !this.needsWriteSettings() && this.needsOverlay() && !this.needsUsageStats() || !this.hasRuntimePermissions() && !this.needsWriteSettings() && !this.needsOverlay() && this.needsUsageStats();
    }
}
