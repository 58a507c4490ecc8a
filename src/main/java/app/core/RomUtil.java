package app.core;

/**
 * Sorts the phone's ROM into the layout styles the system wallpaper guide page knows: style A for
 * Huawei/Honor, style B for vivo, style C for OPPO; any other ROM matches none.
 */
public final class RomUtil {

    public static boolean isStyleA() {
        return BrandChecker.isHuaweiOrHonor();
    }

    public static boolean isStyleB() {
        return BrandChecker.isVivo();
    }

    public static boolean isStyleC() {
        return BrandChecker.isOppo();
    }
}
