package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * A running or installed app found by a scan: its package and the icon the package manager gives
 * for it (null when the package cannot be read).
 */
public class AppItem {
    public String packageName;
    public Drawable icon;

    public AppItem(Context context, String packageName) {
        this.packageName = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            this.icon = info.loadIcon(pm);
        } catch (Exception e) {
            this.icon = null;
        }
    }

    public Drawable getIcon() {
        return icon;
    }
}
