/*
 * Sends the user to system settings screens, with the result returned to the activity under
 * requestCode. requestAutoStart tries a fixed list of vendor auto-start activities in order and
 * opens the first one that resolves and starts. requestMsgNotify opens the app's notification
 * settings. Both fall back to the app's details page, and a failure there is only logged.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants auto-start and the app's notifications. The
 * auto-start page is the phone maker's own; where none is found, the app's details page opens.
 */
public final class PermissionJumper {

    /** Auto-start managers of the common phone makers (package, activity). */
    private static final String[][] AUTO_START_PAGES = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
    };

    private PermissionJumper() {
    }

    public static void requestAutoStart(Activity activity, int requestCode) {
        // Order matters: the first entry that both resolves on this phone and starts wins. Two
        // entries share a package, so the second is tried when the first activity is missing.
        for (String[] page : AUTO_START_PAGES) {
            Intent intent = new Intent().setComponent(new ComponentName(page[0], page[1]));
            // Skips components that are absent on this phone without paying for an exception.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivityForResult(intent, requestCode);
                    return;
                } catch (Exception e) {
                    // not exported on this phone: try the next one
                }
            }
        }
        // Reached when no entry resolved or every start threw.
        openAppDetails(activity, requestCode);
    }

    /** Opens the notification settings of the app. */
    public static void requestMsgNotify(Activity activity, int requestCode) {
        Intent intent;
        // From API 26 the platform extra for the package is used; older versions get the same
        // action string with the app_package and app_uid extras instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("app_package", activity.getPackageName())
                    .putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // A phone without this screen falls back to the app's details page.
            openAppDetails(activity, requestCode);
        }
    }

    private static void openAppDetails(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        } catch (Exception e) {
            // The error is swallowed, so when no page opens the caller gets no result callback.
            Logger2.log("PermissionJumper no settings page", e);
        }
    }
}
