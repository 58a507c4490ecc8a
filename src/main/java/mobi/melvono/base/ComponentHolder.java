package mobi.melvono.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context the SDK was started with, and the activity that ad views are
 * shown over (set by the screen that requests the ad, held weakly).
 */
public class ComponentHolder {
    public static Context context;
    public static WeakReference<Activity> noDisplayActivity;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * Before the SDK has a context, the context of the current display activity is used.
     */
    public static Context getContext() {
        if (context == null) {
            Activity activity = getNoDisplayActivity();
            if (activity != null) {
                return activity.getApplicationContext();
            }
        }
        return context;
    }

    public static void setNoDisplayActivity(Activity activity) {
        noDisplayActivity = new WeakReference<>(activity);
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
    }

    public static Activity getNoDisplayActivity() {
        return noDisplayActivity == null ? null : noDisplayActivity.get();
    }
}
