package app.core;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Process;

/**
 * Checks on an activity's state before touching its views or showing a window on it, and the
 * usage-access check of the permission page.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity is null, finishing or destroyed. */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    public static boolean isFinishing(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    /** The activity is null or already destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * False for a null context and for an activity (or a wrapper of one) that is finishing or
     * destroyed; true for any other context.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        return activity == null || !isFinishingOrDestroyed(activity);
    }

    public static boolean isContextAlive(Context context) {
        return isActivityAlive(context);
    }

    /**
     * The auto-start dialog is shown only over an activity that is still alive.
     */
    public static boolean shouldShowAutoStart(Context context) {
        return findActivity(context) != null && isActivityAlive(context);
    }

    /** Whether the app holds usage access (needed to read other apps' usage). */
    public static boolean isUsagePermitted() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
