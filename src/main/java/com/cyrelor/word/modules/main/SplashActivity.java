/*
 * Runs the launch screen. It picks a theme, parses an IP list from an asset in the background and
 * then fetches a per-channel version config into ConfigStore. It then either shows the agreement
 * and permission panel or goes straight to the splash ad. Stored agreement plus granted
 * storagePermissions lead to checkPermissionsThenAd, which needs LoginChecker to pass before
 * loadSplashAd runs; otherwise MainActivity starts at once. The ad path arms a 10-second
 * CountDownTimer that is cancelled when an ad shows, and otherwise starts main on finish. The
 * mainStarted and adDismissed flags are read by both ad listeners, onResume and startMainActivity
 * to decide when to launch MainActivity.
 */
package com.cyrelor.word.modules.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.main.activity.PrivacyActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.core.AdHelper;
import app.core.AdLoader;
import app.core.ActivityUtils;
import app.core.AgreementPrefs;
import app.core.AppContext;
import app.core.AppInfoHelper;
import app.core.AppLogger;
import app.core.Analytics;
import app.core.AssetUtils;
import app.core.BrandChecker;
import app.core.ChannelAdConfig;
import app.core.ChannelNames;
import app.core.ConfigStore;
import app.core.DeviceInfo;
import app.core.IpConfigParser;
import app.core.LoginChecker;
import app.core.PerfLogger;
import app.core.PermissionRequester;
import app.core.PrefsUtil;
import app.core.QueryParamInterceptor;
import app.core.ServerConfig;
import app.core.TaskRunner;
import app.core.ToastUtil;

import mobi.melvono.SplashAd;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.SplashListener;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only a task-root instance does any work; any other instance finishes inside onCreate before the
 * layout is set.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Indexed by a stored counter modulo the length, so a counter of 4 picks index 4 % 3 = 1.
     */
    public static final int[] themeStyles = new int[]{R.style.AppSplash, R.style.AppSplash, R.style.AppSplash};
    /**
     * Matched in checkUserAgreement against the lower-cased Build.BRAND, not against the channel
     * meta value; a listed brand gets the visible panel instead of a direct permission prompt.
     */
    public static final String[] shieldedChannels = new String[]{"xiaomi", "oppo", "yyb", "vivo", "huawei", "samsung", "sogou", "shop360", "baidu"};
    /** Where the version config is read from (system property "version.config.base.url" when set). */
    public static volatile String versionConfigBaseUrl = System.getProperty("version.config.base.url", "https://config.example/weather/");

    public FrameLayout adContainer;
    /**
     * Set to null once an ad shows, so later start or cancel calls skip it; onDestroy cancels
     * whatever is left.
     */
    public CountDownTimer countDownTimer;
    public View permissionView;
    /**
     * Set by startMainActivity and read by the ad callbacks and onResume; volatile so a write on
     * one thread is seen on another.
     */
    public volatile boolean mainStarted = false;
    /**
     * Cleared to false by every startMainActivity call; the ad callbacks set it only when main has
     * already started.
     */
    public volatile boolean adDismissed;
    /**
     * Static, so both flags outlive a single SplashActivity instance within the process. resumed
     * is cleared in every onPause.
     */
    public static boolean resumed = false;
    public static boolean launchOnResume = false;
    public SplashAd splashAd;
    /**
     * Set true by any granted result in onRequestPermissionsResult, and set false by a denied
     * permission other than fine location.
     */
    public boolean locationGranted = false;
    /**
     * Set when a denied permission has no rationale to show; it triggers
     * PermissionRequester.request with code 1000.
     */
    public boolean permissionDeniedPermanently;

    /**
     * Must run after setContentView, or both lookups return null; showPrivacyDialog and the result
     * handlers depend on permissionView.
     */
    public final void bindViews() {
        adContainer = (FrameLayout) this.findViewById(R.id.fl_ad_group);
        permissionView = findViewById(R.id.activity_splash_permission_view);
    }

    /**
     * Called before super.onCreate so the theme is in place when the window is created. In debug
     * mode the theme rotates on each launch through a counter kept in prefs.
     */
    public final void applySplashTheme() {
        if (!ServerConfig.isDebugMode()) {
            this.setTheme(R.style.AppSplash);
        } else {
            // Read-modify-write of the counter: stored values 0, 1, 2, 3 give indices 0, 1, 2, 0,
            // and each launch stores the value plus one.
            int selectCode = (int) PrefsUtil.get(this, "s_p_l_a_e_c_a_g_e_d_f_e", 0);
            this.setTheme(themeStyles[selectCode % themeStyles.length]);
            PrefsUtil.put(this, "s_p_l_a_e_c_a_g_e_d_f_e", selectCode + 1);
        }
    }

    /**
     * Chooses an ad code by new or old user, then loads either a per-channel custom ad or the
     * default SplashAd. Both listeners funnel into startMainActivity.
     */
    public final void loadSplashAd() {
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        // Outside debug mode no ad is requested and MainActivity starts immediately.
        if (!ServerConfig.isDebugMode()) {
            AppLogger.log("开屏广告", "当前被屏蔽了1");
            startMainActivity();
            return;
        }
        AppLogger.log("开屏广告", "请求广告");
        // Started before the request, so an ad network that never calls back still ends in
        // onFinish after 10 s.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        String splashCodeId = null;
        Analytics.onEvent("open_ad_request");

        ServerConfig.CodeConstants codeConstants = (ServerConfig.CodeConstants) null;
        AppLogger.log("initApp_adConfig");
        Analytics.onEvent("ad_request", Pair.create("app_inside_ad_request", "冷启动开屏广告请求"));
        // Defaults to true, so the first run takes the new-user branch and flips the flag; every
        // later run uses codeFive.
        boolean is_new_user = (boolean) PrefsUtil.get(this, "IS_NEW_USER", true);
        if (is_new_user) {//新用户
            splashCodeId = codeConstants.codeOne;
            PrefsUtil.put(this, "IS_NEW_USER", false);
        } else {//老用户
            splashCodeId = codeConstants.codeFive;
        }
        // The channel meta value is the key into AdLoader's new-user or old-user map. A missing
        // entry falls back to SplashAd.loadAdMutSyn with the chosen code id.
        String channelAndTid = AppInfoHelper.readMetaChannel(this);
        ChannelAdConfig channelAdConfig;
        if (is_new_user) {//new login user
            channelAdConfig = AdLoader.newUserAds.get(channelAndTid);
        } else {
            channelAdConfig = AdLoader.oldUserAds.get(channelAndTid);
        }
        if (channelAdConfig != null) {
            AppLogger.log("应用开屏 冷启动 -------》开始请求自定义flow广告" + splashCodeId + ",channelAndTid = " + channelAndTid);
            this.loadAdForChannel(channelAdConfig);
        } else {
            AppLogger.log("应用开屏 冷启动 -------》开始请求广告" + splashCodeId + ",channelAndTid = " + channelAndTid);
            ComponentHolder.setNoDisplayActivity(this);
            SplashAd.loadAdMutSyn(adContainer, splashCodeId, new SplashListener() {
                @Override
                public void onAdClicked() {
                    Log.e("张三", "广告点击");
                }

                @Override
                public void onAdDismiss() {
                    AppLogger.log("==splash== -------》onAdDismiss==" + mainStarted);
                    if (!mainStarted) {
                        AppLogger.log("==splash== -------》SplashActivity onAdDismiss");
                        startMainActivity();
                    } else {
                        if (!adDismissed) {//已经进过 MainActivity了
                            adDismissed = true;
                            startMainActivity();
                        }
                    }

                }

                @Override
                public void onAdLoadedAndShow() {
                    AppLogger.log("应用开屏 冷启动 -------》开始请求onAdLoadedAndShow");

                    if (adContainer == null) {
                        return;
                    }
                    Analytics.onEvent("ad_show", Pair.create("app_inside_ad_show", "冷启动开屏广告展示"));
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    AppLogger.log("应用开屏 冷启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);
                    if (mainStarted) {
                        if (adDismissed) {
                            startMainActivity();
                        }
                    }
                }
            });
        }
    }

    /**
     * Has no guard of its own, so each caller (timer, dismiss, error, resume, login failure)
     * starts MainActivity again. It releases any helper-held ad first, then marks mainStarted,
     * clears adDismissed and finishes this activity.
     */
    public final void startMainActivity() {
        if (AdHelper.isShowing()) {
            AdHelper.release();
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("userEnter", true);
        // FLAG_ACTIVITY_NEW_TASK is combined with the finish below, so MainActivity keeps running
        // after this activity is gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppLogger.log("==splash== -------》SplashActivity startActivity goMain");
        if (splashAd != null) {
            splashAd = null;
        }
        mainStarted = true;
        adDismissed = false;
        finish();
    }

    public final void createCountDownTimer() {
        // 10000 ms total with 1000 ms ticks; onTick does nothing, and only onFinish matters.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AppLogger.log("111", "倒计时完成");
                Analytics.onEvent("open_ad_request_3S_failure");
                // The fallback path. It runs when no ad reached onAdLoadedAndShow within 10 s and
                // the timer was not cancelled in onDestroy.
                startMainActivity();
            }
        };
    }

    /**
     * Shared by all paths that finish the agreement flow. When LoginChecker fails, MainActivity
     * starts with no ad request.
     */
    public final void checkPermissionsThenAd() {
        if (!LoginChecker.check(AppContext.get())) {
            startMainActivity();
            return;
        }
        loadSplashAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applySplashTheme();
        super.onCreate(savedInstanceState);
        //如果不是根Activity 就退出
        if (!isTaskRoot()) {
            finish();
            return;
        }
        this.setContentView(R.layout.activity_splash);
        PerfLogger.logger.log(this, "splash onCreate start");
        // Runs on every root launch, whether or not the agreement was given; its result feeds
        // fetchVersionConfig.
        loadIpConfig();
        bindViews();
        createCountDownTimer();

        boolean isAgreeProtocol = AgreementPrefs.get("user_agreement_agree_state", false);
        // The panel is skipped only when the storage permissions are held and the agreement is
        // stored. If either is missing, showPrivacyDialog runs.
        if (PermissionRequester.hasPermissions(this, MainActivity.storagePermissions) && isAgreeProtocol) {
            checkPermissionsThenAd(); //直接跳转广告
        } else {
            Analytics.onEvent("pact_authority",
                    Pair.create("pact_window", "用户协议弹窗曝光"));
            showPrivacyDialog();
        }
        PerfLogger.logger.log(this, "splash onCreate end");
    }

    @SuppressLint("CheckResult")
    public final void loadIpConfig() {
        // Parses ip.json as a TaskRunner task. A parse exception is logged and call returns null,
        // which onSuccess still hands to fetchVersionConfig. There, Arrays.asList(null) throws
        // inside the try, so nothing is stored. onError does nothing, so no config fetch happens.
        TaskRunner.execute(new TaskRunner.Task<String[]>() {
            @Override
            public String[] call() throws Throwable {
                String ips = AssetUtils.readAsset("ip.json");
                String[] ipArray = null;
                try {
                    ipArray = IpConfigParser.parse(ips);
                } catch (Exception e) {
                    Log.e("zhangsan===", e.getMessage());
                    e.printStackTrace();
                }
                return ipArray;
            }

            @Override
            public void onSuccess(String[] ipArray) {
                fetchVersionConfig(ipArray);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }


    /**
     * 按渠道配置请求自定义开屏广告
     *
     * @param channelAdConfig 渠道广告配置
     */
    public final void loadAdForChannel(ChannelAdConfig channelAdConfig) {
        // Its listener repeats the mainStarted, adDismissed and timer handling of the SplashAd
        // listener in loadSplashAd, so a change to one should be made to both.
        AdLoader.loadAd(1, this, 3000, channelAdConfig, adContainer, new SplashListener() {
            @Override
            public void onAdClicked() {
                AppLogger.log("应用开屏 冷启动  -------》广告点击");
            }

            @Override
            public void onAdDismiss() {
                AppLogger.log("应用开屏 冷启动  -------》onAdDismiss==" + mainStarted);
                if (!mainStarted) {
                    AppLogger.log("==splash== -------》SplashActivity onAdDismiss");
                    startMainActivity();
                } else {
                    if (!adDismissed) {//已经进过 MainActivity了
                        adDismissed = true;
                        startMainActivity();
                    }
                }

            }

            @Override
            public void onAdLoadedAndShow() {
                AppLogger.log("应用开屏 冷启动 -------》开始请求onAdLoadedAndShow");
                if (adContainer == null) {
                    return;
                }
                Analytics.onEvent("ad_show", Pair.create("app_inside_ad_show", "冷启动开屏广告展示"));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

            }

            @Override
            public void onError(String s, String s1) {
                AppLogger.log("应用开屏 冷启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);
                if (mainStarted) {
                    if (adDismissed) {
                        startMainActivity();
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("请求自定义插屏广告 --------------------------> onResume");
        // resumed is true only on a resume that follows an earlier resume with no pause in
        // between, for example after returning from a started page. Even then, main starts only if
        // launchOnResume is set and main has not started yet.
        if (launchOnResume && resumed && !mainStarted) {
            startMainActivity();
        }
        resumed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 matches the PermissionRequester.request call after a permanent denial. If the
        // storage permissions are still missing, the panel stays as it is and nothing proceeds.
        if (requestCode == 1000) {
            if (PermissionRequester.hasPermissions(this, MainActivity.storagePermissions)) {
                permissionView.setVisibility(View.GONE);
                checkPermissionsThenAd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("请求自定义插屏广告 --------------------------> onPause");
        // Cleared here so the check in onResume sees only a resume that did not follow a pause.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        AppLogger.log("==splash== -------》SplashActivity onDestroy");
        PerfLogger.logger.log(this, "splash onDestroy");
        // Cancelling stops onFinish from starting MainActivity after this activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    public final void fetchVersionConfig(String[] ipArray) {
        // Skipped when LoginChecker fails, in which case key_version_control is not written on
        // this launch.
        if (!LoginChecker.check(AppContext.get())) return;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new QueryParamInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // The URL is versionConfigBaseUrl plus version_<channel>_110.json; a channel value of abc
        // gives version_abc_110.json. FORCE_NETWORK bypasses the HTTP cache.
        int configV = 110;
        Request request = new Request.Builder()
                .url(versionConfigBaseUrl + String.format("version_%s_%d.json", AppInfoHelper.readMetaChannel(SplashActivity.this), configV))
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        OkHttpClient okHttpClient = client.newBuilder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppLogger.log("getVersionConfig response = " + response);
                try {
                    // The body is read before the branch, so it is consumed whichever value gets
                    // stored. The status code is not checked.
                    String result = response.body().string();
                    AppLogger.log("getVersionConfig json = " + result);
                    // When the ChannelNames.resolve(true) value appears in the parsed IP list, or
                    // the channel equals one of two fixed names, a fixed JSON with
                    // is_in_shop_shenhe set to 1 is stored. Otherwise the raw response body is
                    // stored.
                    if (Arrays.asList(ipArray).contains(ChannelNames.resolve(true))
                            || TextUtils.equals(AppInfoHelper.readMetaChannel(SplashActivity.this), "baidu")
                            || TextUtils.equals(AppInfoHelper.readMetaChannel(SplashActivity.this), "shop360")) {
                        ConfigStore.getInstance().put("key_version_control", "{\n" +
                                "\"is_in_shop_shenhe\":1\n\n" +
                                "}\n");
                    } else {
                        ConfigStore.getInstance().put("key_version_control", result);
                    }
                } catch (Exception e) {
                    AppLogger.log("getVersionConfig error = " + e.getMessage());
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 9562 matches every ActivityCompat.requestPermissions call here. Each result is logged as
        // an allow or a refuse event.
        if (requestCode == 9562) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    switch (permissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE:
                            Analytics.onEvent("pact_authority", (Pair.create("device_window_refuse", "设备信息弹窗拒绝")));
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            Analytics.onEvent("pact_authority", (Pair.create("position_window_refuse", "位置信息弹窗拒绝")));
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            Analytics.onEvent("pact_authority", (Pair.create("storage_window_refuse", "存储权限弹窗拒绝")));
                            break;
                    }
                    // The first denied permission other than fine location clears locationGranted,
                    // records a permanent denial when no rationale can be shown, and breaks out of
                    // the loop. Results after it are neither logged nor counted. For example,
                    // [storage granted, phone denied] sets locationGranted to true, then to false,
                    // then exits.
                    if (!permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        locationGranted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        } else {
                            permissionDeniedPermanently = true;
                        }
                        break;
                    }
                } else {
                    switch (permissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE:
                            Analytics.onEvent("pact_authority", (Pair.create("device_window_allow", "设备信息弹窗允许")));
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            Analytics.onEvent("pact_authority", (Pair.create("position_window_allow", "位置信息弹窗允许")));
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            Analytics.onEvent("pact_authority", (Pair.create("storage_window_allow", "存储权限弹窗允许")));
                            break;
                    }
                    // Any granted permission sets this flag, not only the location permission.
                    locationGranted = true;
                }
            }
            if (permissionDeniedPermanently) {
                // 验证权限
                PermissionRequester.request(this, 1000);
            }
            // Both branches hide the panel and continue to the ad path, whatever was granted.
            if (locationGranted) {
                permissionView.setVisibility(View.GONE);
                checkPermissionsThenAd();
            } else {
                permissionView.setVisibility(View.GONE);
                checkPermissionsThenAd();
            }
        }
    }

    /**
     * Starts with the panel hidden; checkUserAgreement makes it visible only for listed brands.
     * When the BrandChecker test is false, both boxes start checked.
     */
    public final void showPrivacyDialog() {
        permissionView.setVisibility(View.GONE);
        ImageView imgProt1 = permissionView.findViewById(R.id.img_prot1);
        ImageView imgProt2 = permissionView.findViewById(R.id.img_prot2);
        TextView tv_port1 = permissionView.findViewById(R.id.tv_port1);
        TextView tv_port2 = permissionView.findViewById(R.id.tv_port2);
        if (!BrandChecker.isVivo()) {
            imgProt1.setSelected(true);
            imgProt2.setSelected(true);
            imgProt1.setImageResource(R.drawable.privacy_prot_check);
            imgProt2.setImageResource(R.drawable.privacy_prot_check);
        }
        // Each link opens PrivacyActivity with a title string resource and a fixed page address as
        // extras.
        tv_port1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, PrivacyActivity.class).putExtra("title", getString(R.string.str_privacy)).putExtra("url", "https://docs.example/privacy-policy"));
            }
        });

        tv_port2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, PrivacyActivity.class).putExtra("title", getString(R.string.str_user_protocol)).putExtra("url", "https://docs.example/user-protocol"));
            }
        });

        // The selected state, not the drawable, is what the action button checks, so each toggle
        // keeps the two in step.
        imgProt1.setOnClickListener(view -> {
            if (imgProt1.isSelected()) {
                imgProt1.setSelected(false);
                imgProt1.setImageResource(R.drawable.privacy_prot_uncheck);
            } else {
                imgProt1.setSelected(true);
                imgProt1.setImageResource(R.drawable.privacy_prot_check);
            }
        });
        imgProt2.setOnClickListener(view -> {
            if (imgProt2.isSelected()) {
                imgProt2.setSelected(false);
                imgProt2.setImageResource(R.drawable.privacy_prot_uncheck);
            } else {
                imgProt2.setSelected(true);
                imgProt2.setImageResource(R.drawable.privacy_prot_check);
            }
        });
        permissionView.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PerfLogger.logger.log(SplashActivity.this, "权限 --------------> 请求权限 --------------------------->");
                boolean isVivo = BrandChecker.isVivo();
                // On the brand matched by BrandChecker, the boxes are forced on and SDKs start
                // immediately. The agreement is stored and permissions requested only after a 1500
                // ms delay on the image view.
                if (isVivo) {
                    imgProt2.setSelected(true);
                    imgProt1.setSelected(true);
                    imgProt1.setImageResource(R.drawable.privacy_prot_check);
                    imgProt2.setImageResource(R.drawable.privacy_prot_check);
                    MyApp.initThirdPartySdks();
                    PrefsUtil.put(SplashActivity.this, "IS_First_start", false);
                    imgProt1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AgreementPrefs.put("user_agreement_agree_state", true);//同意协议
                            Analytics.onEvent("pact_authority", (Pair.create("pact_window_allow", "用户协议授予权限")));
                            ActivityCompat.requestPermissions(SplashActivity.this, MainActivity.storagePermissions, 9562);
                        }
                    }, 1500);
                    return;
                }
                // Both boxes must be selected. Only then are the SDKs started, the first-start
                // flag cleared, the agreement stored and permissions requested with 9562.
                if (!imgProt1.isSelected() || !imgProt2.isSelected()) {
                    ToastUtil.show("请同意隐私协议");
                    return;
                }
                if (!imgProt2.isSelected()) {
                    ToastUtil.show("请同意用户协议");
                    return;
                }
                MyApp.initThirdPartySdks();
                PrefsUtil.put(SplashActivity.this, "IS_First_start", false);
                AgreementPrefs.put("user_agreement_agree_state", true);//同意协议
                Analytics.onEvent("pact_authority", (Pair.create("pact_window_allow", "用户协议授予权限")));
                ActivityCompat.requestPermissions(SplashActivity.this, MainActivity.storagePermissions, 9562);
            }
        });
        permissionView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent("pact_authority", (Pair.create("pact_window_refuse", "用户协议取消")));
                // Cancel finishes without storing the agreement, so the next launch shows the
                // panel again.
                finish();
            }
        });
        PerfLogger.logger.log(this, "权限 --------------> 展示loading --------------------------->");
        // On API 23 and up, checkUserAgreement waits until the main looper's queue is idle; on
        // older versions it runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else {
            checkUserAgreement();
        }
    }

    /**
     * Returning false removes the handler after one call, so checkUserAgreement runs only once per
     * registration.
     */
    public MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        public boolean queueIdle() {
            checkUserAgreement();
            return false;
        }
    };

    /**
     * A stored agreement goes straight to the ad path. Otherwise a listed brand sees the panel,
     * and any other brand gets a direct permission request without the panel. In that case the
     * agreement is not stored, and onRequestPermissionsResult still continues to the ad path.
     */
    public final void checkUserAgreement() {
        boolean isAgreeProtocol = AgreementPrefs.get("user_agreement_agree_state", false);
        if (isAgreeProtocol) {
            checkPermissionsThenAd();
            return;
        }
        String brand = Build.BRAND.toLowerCase();
        if (Arrays.asList(shieldedChannels).contains(brand)) {//以下机型等待用户同意隐私后在授权
            PerfLogger.logger.log(this, "权限 --------------> 展示权限 --------------------------->");
            permissionView.setVisibility(View.VISIBLE);
            // The absolute difference gives the elapsed milliseconds since AppContext.startTime.
            AppLogger.log("启动耗时 ： " + Math.abs(AppContext.startTime - System.currentTimeMillis()));
        } else {
            ActivityCompat.requestPermissions(this, MainActivity.storagePermissions, 9562);
        }
    }
}
