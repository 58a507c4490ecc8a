package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One app or apk entry of the app manager lists: names, version, icon, sizes, times and the list
 * states (selected, checked, expanded). A placeholder entry stands for the ad slot of a list.
 */
public class ApkListItem implements IconItem {
    public String packageName;
    public String name;
    public String versionName;
    public String path;
    public Bitmap icon;
    public long size;
    public long appSize;
    public long dataSize;
    public long cacheSize;
    public long uploadSize;
    public long installTime;
    public long lastModified;
    public long lastUsedTime;
    public long usageTime;
    public long usageCount;
    public boolean selected;
    public boolean checked;
    public boolean expanded;
    public boolean placeholder;

    /**
     * The entry that marks where the ad view goes in a list.
     */
    public static ApkListItemView createPlaceholder() {
        ApkListItemView item = new ApkListItemView();
        item.placeholder = true;
        return item;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isAdItem() {
        return placeholder;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Name, label and app name are the one display name of the entry. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.name = label;
    }

    public String getAppName() {
        return name;
    }

    public void setAppName(String appName) {
        this.name = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    /** The version the cached icon is stored under. */
    public String getVersion() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /** The apk file: the archive's own path, or the source dir of an installed app. */
    public String getPath() {
        return path;
    }

    public void setApkPath(String apkPath) {
        this.path = apkPath;
    }

    public void setSourceDir(String sourceDir) {
        this.path = sourceDir;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Keeps the drawable as a bitmap: a BitmapDrawable's own bitmap, any other drawable drawn at
     * its intrinsic size (48 px when it has none).
     */
    public void setIcon(Drawable drawable) {
        if (drawable == null) {
            this.icon = null;
            return;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            this.icon = ((BitmapDrawable) drawable).getBitmap();
            return;
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        this.icon = bitmap;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.installTime = firstInstallTime;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public long getLastUseTime() {
        return lastUsedTime;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public long getUsageCount() {
        return usageCount;
    }

    /** Storage the app takes: its code (primary) and its data (secondary). */
    public long getPrimaryUsage() {
        return appSize;
    }

    public long getSecondaryUsage() {
        return dataSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
