/*
 * Decides isMiui by checking Build fields in turn: DISPLAY containing the marker in any letter
 * case, then MODEL, DEVICE, MANUFACTURER and PRODUCT. The first match stores true in miuiCache. If
 * nothing matches, false is stored instead, so the Build fields are read only on the first call.
 */
package mobi.melvono.permissionguide;

import android.os.Build;

public class MiuiDetector {
    /**
     * Boxed so that null can mean not yet decided.
     */
    public static Boolean miuiCache;
    public static int romState = 0;
    public static String romName = "non_set";

    public MiuiDetector() {
    }

    public static boolean isMiui() {
        if(miuiCache != null) {
            return miuiCache.booleanValue();
        } else {
            try {
                // toUpperCase makes only the DISPLAY check case-insensitive; the contains checks
                // on MODEL, DEVICE and PRODUCT match exact case, while MANUFACTURER uses
                // equalsIgnoreCase.
                String property = Build.DISPLAY;
                if(property != null && property.toUpperCase().contains("MIUI")) {
                    miuiCache = Boolean.valueOf(true);
                    return miuiCache.booleanValue();
                }

                property = Build.MODEL;
                if(property != null && property.contains("MI-ONE")) {
                    miuiCache = Boolean.valueOf(true);
                    return miuiCache.booleanValue();
                }

                property = Build.DEVICE;
                if(property != null && property.contains("mione")) {
                    miuiCache = Boolean.valueOf(true);
                    return miuiCache.booleanValue();
                }

                property = Build.MANUFACTURER;
                if(property != null && property.equalsIgnoreCase("Xiaomi")) {
                    miuiCache = Boolean.valueOf(true);
                    return miuiCache.booleanValue();
                }

                property = Build.PRODUCT;
                if(property != null && property.contains("mione")) {
                    miuiCache = Boolean.valueOf(true);
                    return miuiCache.booleanValue();
                }
            } catch (NoSuchFieldError ignored) {
                ;
            }

            miuiCache = Boolean.valueOf(false);
            return miuiCache.booleanValue();
        }
    }
}
