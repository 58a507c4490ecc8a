package app.core;

import android.content.Context;

/**
 * dp conversion and status bar height for the permission guide pages.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
