package app.core;

import android.app.Application;
import android.content.Context;

/**
 * Base Application class: keeps the running application so code without a Context of its own
 * can reach it, and the time the process started.
 */
public class AppContext extends Application {

    private static AppContext instance;

    /** Time (ms) the application was attached, used to measure the launch time. */
    public static long startTime = System.currentTimeMillis();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    /**
     * Whether the user holds the VIP status (premium users get no ads).
     */
    public static boolean isPremium() {
        return FeatureFlags.getInstance().isVip();
    }
}
