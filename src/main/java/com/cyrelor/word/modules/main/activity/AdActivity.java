/*
 * Runs a splash-ad screen that then hands control to the next screen. initViews reads the "from"
 * extra first. If the device is locked and the screen was opened from an outside source other than
 * the locker, it forwards at once. Outside debug mode it skips the ad and finishes. Otherwise it
 * arms a 10-second timeout and shows either an ad slot cached in AdLoader for the meta channel or
 * one loaded through SplashAd. Whichever ends first (the timeout, the ad's dismissal or the
 * onResume check) calls requestInterstitial. That sets adFinished, so the remaining paths do
 * nothing.
 */
package com.cyrelor.word.modules.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.SplashActivity;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import app.core.AdLoader;
import app.core.AdSlot;
import app.core.AppInfoHelper;
import app.core.AppLogger;
import app.core.Analytics;
import app.core.LockChecker;
import app.core.MessageEvent;
import app.core.ServerConfig;

import org.greenrobot.eventbus.EventBus;

import mobi.melvono.SplashAd;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.SplashListener;

public class AdActivity extends BaseActivity {

    @BindView(R.id.fl_ad_group)
    public FrameLayout frameLayout;

    /**
     * Set by cancelTimeout. It is read only to pick the analytics label when the timeout runs.
     */
    public boolean skipRequested = false;
    /**
     * Set by requestInterstitial. The timeout, the dismiss callbacks and onResume check it, so
     * forwarding and finish happen once.
     */
    public boolean adFinished;
    /**
     * Chooses the analytics label when onAdDismiss arrives more than once.
     */
    public boolean adDismissed = false;
    /**
     * Set only when the launching intent carries a non-empty "from" extra. It decides whether
     * requestInterstitial starts an activity or posts events.
     */
    public boolean fromExternal = false;
    /**
     * Keeps this default when there is no "from" extra. Because of that, launchNext takes its
     * MainActivity branch.
     */
    public String fromSource = "value";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initViews() {

        readFromIntent();

        if (fromExternal && LockChecker.isLocked(this) && !"sprint_locker_activity".equals(fromSource)) {
            // Passes showAd=true to the next screen, since no ad was shown here.
            launchNext(true);
            finish();
        }else {

            // Outside debug mode no splash ad is requested. The screen forwards at once and
            // closes.
            if (!ServerConfig.isDebugMode()) {
                requestInterstitial();
                finish();
                return;
            }

            ComponentHolder.setNoDisplayActivity(this);

            Analytics.track("page_show", Pair.create("start_page_show", "热启动"));

            // The timer starts before the ad request, so a load that never calls back still closes
            // the screen after 10 seconds.
            startTimeout();

            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "热启动开屏广告请求"));

            String channel = AppInfoHelper.readMetaChannel(this);
            // A slot already prepared for this channel is shown directly. With no slot, a fresh
            // load goes into frameLayout.
            AdSlot ad = AdLoader.slots.get(channel);
            if (ad == null) {
                loadSplashAd();
            } else {
                showSplashAd(ad);
            }
        }

    }

    /**
     * Uses the main looper, so the timeout runs on the UI thread alongside the ad callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", skipRequested ? "倒计时结束异常跳转" : "倒计时结束正常跳转"));
            if (!adFinished) {
                requestInterstitial();
                finish();
            }
        }
    };

    /**
     * removeCallbacksAndMessages(null) clears every pending item on this handler, including
     * timeoutRunnable.
     */
    public final void cancelTimeout() {
        skipRequested = true;
        handler.removeCallbacksAndMessages(null);
    }

    public final void startTimeout() {
        handler.postDelayed(timeoutRunnable, 10 * 1000);
    }


    public final void showSplashAd(AdSlot ad) {
        AdLoader.show(2, this, 0, ad, frameLayout, new SplashListener() {
            @Override
            public void onAdDismiss() {
                AppLogger.log("应用开屏 热启动 -------》onAdDismiss");
                Analytics.track("ad_request", Pair.create("app_inside_ad_request", adDismissed ? "onAdDismiss结束异常跳转" : "onAdDismiss结束正常跳转"));
                adDismissed = true;
                // Dismissal stops the timer, then forwards only if no other path has done so yet.
                cancelTimeout();
                if (!adFinished) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    requestInterstitial();
                    finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                AppLogger.log("应用开屏 热启动 -------》开始请求onAdLoadedAndShow");
                Analytics.track("ad_show", Pair.create("app_inside_ad_show", "热启动开屏广告展示"));
                // Stopping the timer once the ad shows keeps a visible ad from being cut off. The
                // screen then ends on onAdDismiss.
                cancelTimeout();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(String s, String s1) {
                // Errors are only logged, so after a failed request the timeout is what closes the
                // screen.
                AppLogger.log("应用开屏 热启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);
            }
        });
    }

    public final void loadSplashAd() {
        SplashAd.loadAdMutSyn(frameLayout, getSlotId(), new SplashListener() {
            @Override
            public void onAdDismiss() {
                AppLogger.log("应用开屏 热启动 -------》onAdDismiss");
                Analytics.track("ad_request", Pair.create("app_inside_ad_request", adDismissed ? "onAdDismiss结束异常跳转" : "onAdDismiss结束正常跳转"));
                adDismissed = true;
                cancelTimeout();
                if (!adFinished) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    requestInterstitial();
                    finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                AppLogger.log("应用开屏 热启动 -------》开始请求onAdLoadedAndShow");
                Analytics.track("ad_show", Pair.create("app_inside_ad_show", "热启动开屏广告展示"));
                cancelTimeout();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(String s, String s1) {
                AppLogger.log("应用开屏 热启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave while the ad or the timer is running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.log("应用开屏 热启动 -------》onNewIntent");
    }

    public final void readFromIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("from")) {
            String from = intent.getExtras().getString("from");
            if (!TextUtils.isEmpty(from)) {
                fromExternal = true;
                fromSource = from;
            }
        }
    }

    /**
     * adFinished is set before forwarding, so a later timeout or resume check does nothing.
     */
    public final void requestInterstitial() {
        adFinished = true;
        // Outside launches forward to a screen. In-app launches post two EventBus events for other
        // components to handle.
        if (fromExternal) {
            launchNext(false);
        } else {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "热启动插屏广告发送广播"));
            MessageEvent event2 = new MessageEvent(80020);
            EventBus.getDefault().post(event2);

            MessageEvent event3 = new MessageEvent(80028);
            EventBus.getDefault().post(event3);
        }
    }

    public final void launchNext(boolean showAd) {

        Intent intent = new Intent();
        intent.putExtra("from", fromSource);
        intent.putExtra("showAd", showAd);

        // With "sprint_calendar", MainActivity may be started first and CalendarActivity goes on
        // top. With "sprint_history" or "sprint_weather", no class is set, so the check below
        // starts nothing. Any other source opens MainActivity and copies the NotificationBar
        // extra.
        if ("sprint_calendar".equals(fromSource)) {
            openMainActivity();
            intent.setClass(AdActivity.this, CalendarActivity.class);
        } else if (!"sprint_history".equals(fromSource) && !"sprint_weather".equals(fromSource)) {
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                intent.putExtra("NotificationBar", launchIntent.getStringExtra("NotificationBar"));
            }
            intent.setClass(AdActivity.this, MainActivity.class);
        }

        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * External launches use codeOne, in-app launches use codeThirteen.
     */
    public final String getSlotId() {
        // the codes are static fields, read through the type: the null reference is not dereferenced
        ServerConfig.CodeConstants codeBean = null;
        if (fromExternal) {
            return codeBean.codeOne;
        }
        return codeBean.codeThirteen;
    }

    public final void openMainActivity() {
        // MainActivity is started when it is not yet created, or always for external launches.
        if (!MainActivity.isCreated || fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the pending timeout so it cannot run after the activity is gone.
        cancelTimeout();
        AppLogger.log("应用开屏 热启动 -------》onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("请求自定义插屏广告 --------------------------> onResume");
        // This check runs before resumed is set to true. It passes only when
        // SplashActivity.launchOnResume is set and the shared flag was left true, with no onPause
        // clearing it since the last resume.
        if (SplashActivity.launchOnResume && SplashActivity.resumed && !adFinished) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            requestInterstitial();
            finish();
        }
        SplashActivity.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log("请求自定义插屏广告 --------------------------> onPause");
        // Clearing the shared flag lets the next onResume know a pause came in between.
        SplashActivity.resumed = false;
    }
}
