package app.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Share of the device's RAM in use.
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** Used RAM in percent (0-100), 0 when the system does not say. */
    public static int getUsedPercent(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        long used = info.totalMem - info.availMem;
        return (int) Math.max(0, Math.min(100, used * 100 / info.totalMem));
    }
}
