/*
 * Identifies the phone maker from the system build properties.
 */
package app.core;

import android.os.Build;

public class BrandChecker {


    public static boolean isVivo() {
        return isBrandOf("vivo");
    }

    /**
     * 判断华为平台
     */
    public static boolean isHuaweiOrHonor() {
        return isBrandOf("huawei", "honor");
    }

    public static boolean isOppo() {
        return isBrandOf("oppo");
    }

    /**
     * Matches case-insensitively against either the brand or the manufacturer, so a device
     * reporting either name counts; with no arguments it returns false.
     */
    public static boolean isBrandOf(String... brands) {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        for (String b : brands) {
            if (b.equalsIgnoreCase(brand) || b.equalsIgnoreCase(manufacturer)) {
                return true;
            }
        }
        return false;
    }
}
