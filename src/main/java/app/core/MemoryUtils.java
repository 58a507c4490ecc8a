package app.core;

import android.content.Context;

/**
 * Share of the device's RAM in use, for the result page.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static int getUsedPercent(Context context) {
        return MemoryUtil.getUsedPercent(context);
    }
}
