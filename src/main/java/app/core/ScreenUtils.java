package app.core;

import android.content.Context;

/**
 * Utility class for screen-related information.
 */
public final class ScreenUtils {

    /**
     * Returns the width of the screen in pixels.
     *
     * @param context The context to get the resources from.
     * @return The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Read from the given context's resources, so it follows that context's current
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the height of the screen in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the height of the status bar in pixels, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
