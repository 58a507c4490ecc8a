package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * An installed app as the lists of the app show it: package, label, icon, version and install
 * time, with the notification switch status ("on"/"off", table appinfo_interceptor), the selection
 * mark of the pick lists and the row type of sectioned lists (0 app, other values header rows).
 */
public class AppInfo {
    public String packageName;
    public String label;
    public String versionName;
    public long firstInstallTime;
    public long totalSize;
    public String status;
    public ComponentName componentName;
    public Drawable icon;
    public Bitmap iconBitmap;
    public boolean selected;
    public int itemType;

    public AppInfo() {
    }

    /** Reads the package from the package manager; an empty name gives a blank row. */
    public AppInfo(Context context, String packageName) {
        this.packageName = packageName;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            this.versionName = pi.versionName;
            this.firstInstallTime = pi.firstInstallTime;
            if (pi.applicationInfo != null) {
                this.label = String.valueOf(pm.getApplicationLabel(pi.applicationInfo));
                this.icon = pm.getApplicationIcon(pi.applicationInfo);
            }
        } catch (Exception e) {
            this.label = packageName;
        }
    }

    /**
     * A launcher entry: component, label (looked up in labelCache first when one is given) and the
     * icon drawn by the icon loader.
     */
    public AppInfo(PackageManager pm, ResolveInfo info, AppIconLoader iconLoader, HashMap<Object, CharSequence> labelCache) {
        this.packageName = info.activityInfo.applicationInfo.packageName;
        this.componentName = new ComponentName(packageName, info.activityInfo.name);
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            this.firstInstallTime = pi.firstInstallTime;
            this.versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        CharSequence title = labelCache != null ? labelCache.get(componentName) : null;
        if (title == null) {
            title = info.loadLabel(pm);
            if (labelCache != null) {
                labelCache.put(componentName, title);
            }
        }
        this.label = title == null ? packageName : title.toString();
        if (iconLoader != null) {
            this.iconBitmap = iconLoader.getAppIcon(info.activityInfo.applicationInfo);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAppName() {
        return label;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Drawable getIcon() {
        if (icon == null && iconBitmap != null) {
            icon = new BitmapDrawable(iconBitmap);
        }
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /** Row type in sectioned lists: 0 an app, other values header rows. */
    public int getType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
