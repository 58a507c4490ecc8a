/*
 * Turns a flat permission list into a PermissionSpec. The three special permission strings set
 * their flags, and every other string goes into the runtime array in input order.
 */
package mobi.melvono.permissionguide;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class PermissionSplitter {
    public PermissionSplitter() {
    }

    public static PermissionSpec splitPermissions(@NonNull String[] permissions) {
        ArrayList runtimePermissions = new ArrayList();
        boolean landAlertWindow = false;
        boolean landWriteSettings = false;
        boolean landUsageStats = false;
        String[] array = permissions;
        int length = permissions.length;

        // Duplicates stay in the runtime array as given, while repeating a special permission just
        // sets its flag again. For example, [CAMERA, SYSTEM_ALERT_WINDOW, CAMERA] gives the
        // runtime array [CAMERA, CAMERA] with the overlay flag set.
        for(int index = 0; index < length; ++index) {
            String permission = array[index];
            if("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                landAlertWindow = true;
            } else if("android.permission.WRITE_SETTINGS".equals(permission)) {
                landWriteSettings = true;
            } else if("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
                landUsageStats = true;
            } else {
                runtimePermissions.add(permission);
            }
        }

        return new PermissionSpec((String[])runtimePermissions.toArray(new String[0]), landAlertWindow, landWriteSettings, landUsageStats);
    }
}
