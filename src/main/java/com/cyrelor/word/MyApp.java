/*
 * Application class that prepares process-wide state and third-party SDKs at startup.
 * attachBaseContext installs MultiDex and resolves the app name for Analytics; onCreate stores the
 * application context, runs Bootstrap and then initApp. initApp starts background asset and GAID
 * work and initialises AppStateManager in every process, but only the main process goes on to the
 * SDK chain in initThirdPartySdks, and only when shouldInitSdk allows it for the current channel.
 * runInBackground hands work to the shared thread pool.
 */
package com.cyrelor.word;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.many.happy.weather.R;
import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.main.SplashActivity;

import java.util.Arrays;

import app.core.AppContext;
import app.core.AppInitializer;
import app.core.AppLogger;
import app.core.AppStateManager;
import app.core.Analytics;
import app.core.BatteryInfo;
import app.core.Bootstrap;
import app.core.ChannelUtil;
import app.core.DateUtils;
import app.core.EventBusHelper;
import app.core.FileTypeUtils;
import app.core.NetEarnSdk;
import app.core.PerfLogger;
import app.core.PrefsUtil;
import app.core.ProcessUtil;
import app.core.ThreadPoolHelper;
import app.core.ZytSdk;

import mobid.anasutil.anay.lited.BaseDataProvider;

public class MyApp extends AppContext {

    /**
     * Set in onCreate and read by background tasks; null before onCreate runs.
     */
    public static Context appContext;
    public static volatile BatteryInfo dataStore;
    public static boolean initialized = false;
    public static String packageLabel;
    public static String gaid;


    /**
     * Returns the battery info held by AppInitializer rather than reading the dataStore field
     * written by setDataStore.
     */
    public static BatteryInfo getDataStore() {
        return AppInitializer.getBatteryInfo();
    }

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final long appStartTime = System.currentTimeMillis();

    static {
        // Runs once when the class is loaded, before any lifecycle callback.
        DateUtils.getToday();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by
        // later startup code.
        MultiDex.install(this);
        // If the resource lookup throws, a fixed fallback name is used so Analytics.appName is set
        // on both paths.
        try {
            Analytics.appName = base.getResources().getString(R.string.yellow_booster_app_name);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.appName = "多乐天气";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Bootstrap.init();
        initApp();
    }

    public final void initApp() {

        PerfLogger.instance.start(this, "application onCreate start");
        PerfLogger.instance.mark(this, "initApp_file_start");
        // Asset copying and the GAID lookup run on the pool, so gaid stays null until that task
        // finishes.
        runInBackground(() -> {
            FileTypeUtils.copyAsset(appContext, "antivirus.db");
            gaid = BaseDataProvider.getGaid(this);
        });
        AppStateManager.getInstance().init(this);
        PerfLogger.instance.mark(this, "initApp_file_end");
        String currentProcess = ProcessUtil.INSTANCE.getProcessName(this);
        // Secondary processes stop here, after AppStateManager is initialised; an empty process
        // name falls through to the next check.
        if (!TextUtils.isEmpty(currentProcess) && !getPackageName().equals(currentProcess)) {
            AppLogger.debug("M_TAG_UPUSH", "currentProcess: " + currentProcess + ", not in main process, don't init");
            return;
        }
        PerfLogger.instance.mark(this, "init third party sdk start");

        String curPackage = getApplicationInfo().packageName;
        // An empty or unknown process name fails this equality check, so SDKs start only when the
        // process name matches the package exactly.
        if (curPackage != null && curPackage.equals(currentProcess)) {
            if (shouldInitSdk()) {
                initThirdPartySdks();
            }

        }

        PerfLogger.instance.mark(this, "init third party sdk end");
        PerfLogger.instance.mark(this, "application onCreate end");
    }

    public final boolean shouldInitSdk() {
        // The preference defaults to true, so a missing key counts as a first launch.
        boolean isFirstLaunch = (Boolean) PrefsUtil.get(this, "IS_First_start", true);
        String channel = ChannelUtil.getChannel();
        // For a channel listed in SplashActivity.shieldedChannels, SDKs start only after the first
        // launch; every other channel gets them on each start.
        return Arrays.asList(SplashActivity.shieldedChannels).contains(channel) ? (!isFirstLaunch) : true;
    }

    /**
     * Each step is bracketed by PerfLogger marks. The junk engine is initialised on the pool while
     * startService runs right away, so those two are not ordered against each other.
     */
    public static void initThirdPartySdks() {

        initKsAdSdk(AppContext.getContext(), "YOUR_KS_APP_ID");
        PerfLogger.instance.mark(AppContext.getContext(), "init zyt sdk start");
        ZytSdk.init(AppContext.getContext());
        PerfLogger.instance.mark(AppContext.getContext(), "init zyt sdk end");

        PerfLogger.instance.mark(AppContext.getContext(), "init inner service start");
        runInBackground(() -> LeritasService.initJunkEngine(appContext));
        LeritasService.startService();
        PerfLogger.instance.mark(AppContext.getContext(), "init inner service end");

        PerfLogger.instance.mark(AppContext.getContext(), "init battery sdk start");
        AppInitializer.init(AppContext.getContext());
        PerfLogger.instance.mark(AppContext.getContext(), "init battery sdk end");

        PerfLogger.instance.mark(AppContext.getContext(), "init netEarn sdk start");
        NetEarnSdk.init(AppContext.getContext());
        PerfLogger.instance.mark(AppContext.getContext(), "init netEarn sdk end");
    }

    public static void initKsAdSdk(Context context, String appId) {
        // The config turns off the SDK's own notifications.
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .showNotification(false)
                .build();
        KsAdSDK.init(context, config);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Checked first so unregister is only called for a subscriber the bus has registered.
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    public static void setDataStore(BatteryInfo dataStore) {
        MyApp.dataStore = dataStore;
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPoolHelper.getInstance().execute(runnable);
    }
}
