/*
 * Reads the screen size in pixels from the default display and caches the width and height in
 * static fields after the first lookup.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    /**
     * Zero means the value has not been read yet. These methods write the field only while it is
     * 0, so a later rotation or display change still returns the first size read.
     */
    public static int screenWidth;
    public static int screenHeight;

    public DisplayUtil() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public static int getScreenWidth(Context context) {
        if(screenWidth != 0) {
            return screenWidth;
        } else {
            screenWidth = getDisplayMetrics(context).widthPixels;
            return screenWidth;
        }
    }

    public static int getScreenHeight(Context context) {
        if(screenHeight != 0) {
            return screenHeight;
        } else {
            screenHeight = getDisplayMetrics(context).heightPixels;
            return screenHeight;
        }
    }
}
