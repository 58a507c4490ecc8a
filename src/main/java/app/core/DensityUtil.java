package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversions and screen sizes. The forms without a Context use the system display
 * metrics. Sizes handed to the ad SDK are in dp (getWindowWidth, getContentWidth, toDp...).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? metrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDp(float px) {
        return px2dp(px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int toDp(Context context, float px) {
        return px2dp(context, px);
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    /** Width of the window in dp. */
    public static int getWindowWidth(Context context) {
        return px2dp(context, metrics(context).widthPixels);
    }

    /** Width available to content, in dp. */
    public static int getContentWidth(Context context) {
        return px2dp(context, metrics(context).widthPixels);
    }

    /** Height of the status bar in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
