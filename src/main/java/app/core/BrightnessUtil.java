package app.core;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Brightness of one screen's window, 0..1, leaving the system setting alone.
 */
public class BrightnessUtil {

    /**
     * The window's own brightness, or -1 while the window follows the system brightness.
     */
    public static float getBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * Values outside 0..1 are brought back into it (0.01 at least, so the screen never goes dark).
     */
    public static void setBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        activity.getWindow().setAttributes(params);
    }
}
