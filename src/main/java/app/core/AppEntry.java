/*
 * Holds display data for one installed package in a list: its package name, a label, a checked
 * flag, a system-app flag and a list position. The label is looked up through the PackageManager
 * on the first getLabel call and cached in the field. The icon is looked up again on every getIcon
 * call.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppEntry {
    public String label;
    public String packageName;
    public int position;
    public final Context context;
    public boolean checked;
    public boolean systemApp = false;

    public AppEntry(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
        this.position = 0;
    }

    public String getLabel() {
        // If the lookup fails, label stays null, so the next getLabel call tries the lookup again.
        if (null == label) {
            label = loadLabel(packageName);
        }
        return label;
    }

    public void setChecked(boolean state) {
        checked = state;
    }

    public void setSystemApp(boolean isSysApp) {
        systemApp = isSysApp;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public int getPosition() {
        return position;
    }

    public Drawable getIcon() {
        return loadIcon(packageName);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Writes the label field as well as returning it. If the package cannot be resolved, the
     * exception is logged and the previous label is returned, which may be null.
     */
    public final String loadLabel(String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
            if (null != app) {
                label = app.loadLabel(pm).toString();
            }
            return label;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public final Drawable loadIcon(String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
            if (null != app) {
                Drawable icon = app.loadIcon(pm);
                return icon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the package cannot be resolved or its info is null.
        return null;
    }
}
