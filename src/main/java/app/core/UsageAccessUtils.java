package app.core;

/**
 * Whether the app holds usage access (see {@link ActivityUtils#isUsagePermitted()}).
 */
public final class UsageAccessUtils {

    private UsageAccessUtils() {
    }

    public static boolean isGranted() {
        return ActivityUtils.isUsagePermitted();
    }
}
