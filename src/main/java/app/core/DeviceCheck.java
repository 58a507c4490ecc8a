package app.core;

/**
 * State of the phone as the floating window and result pages show it. A function counts as done
 * when it was run in the last 30 minutes (the time each one stores when it finishes: junk clean
 * "last_junk_clean_time", boost "phone_boost_time", cooling "cpu_time", battery "battery_time");
 * a function that stores no time (WeChat, deep clean, virus scan) never counts as done here.
 */
public final class DeviceCheck {

    /** How long a finished function keeps the phone in the "optimized" state. */
    private static final long DONE_WINDOW_MS = 30 * 60 * 1000L;

    private static final DeviceCheck INSTANCE = new DeviceCheck();

    private DeviceCheck() {
    }

    public static DeviceCheck getInstance() {
        return INSTANCE;
    }

    /** Used RAM in percent. */
    public int getUsagePercent() {
        return MemoryUtil.getUsedPercent(AppContext.getContext());
    }

    /** Used RAM in percent. */
    public int getUsedPercent() {
        return getUsagePercent();
    }

    private static boolean doneRecently(String key) {
        long last = PrefsStore.getLong(key, 0L);
        long elapsed = System.currentTimeMillis() - last;
        return last > 0 && elapsed >= 0 && elapsed < DONE_WINDOW_MS;
    }

    public static boolean isJunkDone() {
        return doneRecently("last_junk_clean_time");
    }

    public static boolean isSpeedDone() {
        return doneRecently("phone_boost_time");
    }

    public static boolean isCoolDone() {
        return doneRecently("cpu_time");
    }

    public static boolean isBatteryDone() {
        return doneRecently("battery_time");
    }

    public static boolean isWechatDone() {
        return false;
    }

    public static boolean isDeepCleanDone() {
        return false;
    }

    public static boolean isVirusDone() {
        return false;
    }

    /** Memory is normal right after a boost. */
    public static boolean isMemoryNormal() {
        return isSpeedDone();
    }

    /** CPU temperature is normal right after cooling. */
    public static boolean isCpuNormal() {
        return isCoolDone();
    }

    public static boolean isBatteryNormal() {
        return isBatteryDone();
    }

    /** Cooling was just done, so the temperature is shown as normal. */
    public static boolean isLimited() {
        return isCoolDone();
    }

    /** Junk was just cleaned, so no system cache is offered again. */
    public static boolean isRestricted() {
        return isJunkDone();
    }

    /** A boost was just done, so the floating window keeps its rocket instead of the wave. */
    public static boolean isDeviceSupported() {
        return isSpeedDone();
    }
}
