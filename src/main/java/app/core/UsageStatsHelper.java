package app.core;

import android.content.Context;

/**
 * Whether the app holds usage access (see {@link ActivityUtils#isUsagePermitted()}).
 */
public final class UsageStatsHelper {

    private static final UsageStatsHelper INSTANCE = new UsageStatsHelper();

    private UsageStatsHelper() {
    }

    public static UsageStatsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPermitted(Context context) {
        return ActivityUtils.isUsagePermitted();
    }
}
