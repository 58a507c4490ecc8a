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
}
