package app.core;

import android.graphics.Bitmap;

/**
 * An APK file found on storage: package, label, version, path, size and date of the file, whether
 * the package is installed, and whether it is selected in a list. A header entry marks the ad
 * slot of the APK list.
 */
public class ApkInfo extends ApkListItem {
    public String label;
    public boolean installed;
    public boolean header;

    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        this.name = label;
    }

    @Override
    public String getName() {
        return name != null ? name : label;
    }

    public String getApkPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Keeps the icon cached for the APK's package. */
    public void setIconPath(Bitmap icon) {
        this.icon = icon;
    }

    public long getLastModified() {
        return lastModified;
    }

    /** Same flag as isSelected: APK lists check and select with one box. */
    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.selected = checked;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
