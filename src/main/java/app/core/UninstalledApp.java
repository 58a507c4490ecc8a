package app.core;

import android.graphics.Bitmap;

/**
 * One entry of the uninstall history: the app's name, package, version and size, the time it was
 * uninstalled and its status (1 when it can be installed again from the store, which shows the
 * download icon).
 */
public class UninstalledApp extends ApkListItem {
    public long id;
    public int status;

    public UninstalledApp(String name, String path, String packageName, Bitmap icon, String versionName,
                    long size, long time, int status) {
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.icon = icon;
        this.versionName = versionName;
        this.size = size;
        this.installTime = time;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
