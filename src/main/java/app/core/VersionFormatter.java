package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, as shown on the settings and about pages.
 */
public final class VersionFormatter {

    private VersionFormatter() {
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
