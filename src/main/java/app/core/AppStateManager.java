package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Follows the app between foreground and background. When the user comes back to the app after
 * it has been in the background for at least {@link #HOT_START_AFTER_MS}, the hot-start splash
 * page (AdActivity) is shown over the page the user returns to.
 */
public final class AppStateManager implements Application.ActivityLifecycleCallbacks {

    /** Minimum time in the background before a return counts as a hot start. */
    public static final long HOT_START_AFTER_MS = 30 * 1000L;

    private static final String HOT_START_ACTIVITY = "com.cyrelor.word.modules.main.activity.AdActivity";
    private static final String SPLASH_ACTIVITY = "com.cyrelor.word.modules.main.SplashActivity";

    private static final AppStateManager INSTANCE = new AppStateManager();

    private Application application;
    private int startedCount;
    private long backgroundSince = -1L;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && backgroundSince >= 0) {
            long away = SystemClock.elapsedRealtime() - backgroundSince;
            backgroundSince = -1L;
            String name = activity.getClass().getName();
            if (away >= HOT_START_AFTER_MS && !HOT_START_ACTIVITY.equals(name) && !SPLASH_ACTIVITY.equals(name)) {
                Intent intent = new Intent().setClassName(activity, HOT_START_ACTIVITY);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger2.log("AppStateManager hot start", e);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
