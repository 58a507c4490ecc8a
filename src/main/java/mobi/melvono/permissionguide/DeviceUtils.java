/*
 * Tests the lowercased Build.MANUFACTURER for the substrings sony or xiaomi; isSonyAndroidO also
 * requires SDK level 26 or higher.
 */
package mobi.melvono.permissionguide;

import android.os.Build;

public class DeviceUtils {

    public static boolean isSonyOrXiaomi() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        return manufacturer.contains("sony") || manufacturer.contains("xiaomi");
    }

    public static boolean isSonyAndroidO() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        int sdkVersion = Build.VERSION.SDK_INT;

        return manufacturer.contains("sony") && sdkVersion >= 26;
    }
}
