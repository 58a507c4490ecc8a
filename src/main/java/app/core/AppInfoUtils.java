package app.core;

import android.content.Context;

/**
 * The app's name as the launcher shows it.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
