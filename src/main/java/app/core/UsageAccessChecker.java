package app.core;

/**
 * Whether the app holds usage access (see {@link ActivityUtils#isUsagePermitted()}).
 */
public final class UsageAccessChecker {

    private UsageAccessChecker() {
    }

    public static boolean hasPermission() {
        return ActivityUtils.isUsagePermitted();
    }
}
