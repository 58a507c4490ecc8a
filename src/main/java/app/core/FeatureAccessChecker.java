/*
 * Throttles repeated actions by comparing the current time with the previous attempt. Each check
 * records the current time even when it denies the action. With the 500 ms fast check, calls at t,
 * t+400 and t+800 give allowed, denied, denied, and t+1300 is allowed again.
 */
package app.core;

/**
 * Feature访问允许性检查
 */

public class FeatureAccessChecker {
    public static long lastSlowActionTime = 0;
    public static long lastFastActionTime = 0;
    private static final long SMALL_TIME_INTERVAL = 500;
    private static final long LARGE_TIME_INTERVAL = 1500;

    public static boolean isSlowActionAllowed() {
        long now = System.currentTimeMillis();

        boolean result = now - lastSlowActionTime >= LARGE_TIME_INTERVAL;

        lastSlowActionTime = now;

        return result;
    }

    public static boolean isFastActionAllowed() {
        long now = System.currentTimeMillis();

        boolean result = now - lastFastActionTime >= SMALL_TIME_INTERVAL;

        lastFastActionTime = now;

        return result;
    }
}
