/*
 * Walks ActivityManager's running processes and maps each package they host to a new AppInfo, one
 * entry per package. The map comes back empty when the context, the service or the process list is
 * null.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Apps with running processes, by package, as candidates of the power saver; this app and the
 * protected packages are left out.
 */
public class PowerConsumingHelper {

    public static HashMap<String, AppInfo> buildMap(Context context) {
        HashMap<String, AppInfo> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return map;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // A package shared by several processes keeps the AppInfo from the first process
                // that lists it. The app's own package and the protected packages are never added.
                if (pkg == null || map.containsKey(pkg) || pkg.equals(context.getPackageName())
                        || ProtectedPackages.getPackages().contains(pkg)) {
                    continue;
                }
                // The AppInfo is built from the context and the package name.
                map.put(pkg, new AppInfo(context, pkg));
            }
        }
        return map;
    }
}
