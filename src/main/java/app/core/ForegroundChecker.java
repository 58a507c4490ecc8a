/*
 * Reports whether the app's main process is listed by ActivityManager with foreground importance.
 * A missing context, service or process list counts as not foreground.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app is in the foreground (its process is the one the user sees).
 */
public final class ForegroundChecker {

    private static final ForegroundChecker INSTANCE = new ForegroundChecker();

    private ForegroundChecker() {
    }

    public static ForegroundChecker getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs == null) {
            return false;
        }
        String pkg = context.getPackageName();
        // Only a process named exactly like the package matches, so a process such as pkg:remote
        // is skipped. The first match decides, and no match gives false.
        for (ActivityManager.RunningAppProcessInfo info : procs) {
            if (pkg.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
