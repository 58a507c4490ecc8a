/*
 * Plays a looping Lottie cleaning animation for one of three clean types, chosen by the "type"
 * extra (0, 1 or 7, default 7). initViews fills the finish view and the resultText and resultTip
 * strings for that type. When the animation's fraction reaches 1, the screen stores a timestamp
 * and result text in prefs, posts a result event and starts NewResultActivity. For types 0 and 7,
 * a Timer started in onResume sends message 1 every 100 ms to uiHandler, which steps img_app
 * through the icons of the scanned app list. Back presses open a keep dialog whose cancel path
 * leaves through goToMain.
 */
package com.cyrelor.word.modules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.phoneBoost.FunctionFinishView;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.DensityUtil;
import app.core.ActivityUtils;
import app.core.PrefsUtils;
import app.core.ResultPageHooks;
import app.core.Analytics;
import app.core.AppInfo;
import app.core.ResultEventBus;
import app.core.AdLoader2;
import app.core.ServerConfig;
import app.core.DialogUtils;
import app.core.RandomUtils;
import app.core.MessageEvent;

public class CleanAnimActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;


    @BindView(R.id.img_app)
    public RoundImageView img_app;

    @BindView(R.id.anim_tip)
    public Group anim_tip;


    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.finish_view)
    public FunctionFinishView finish_view;


    /**
     * Set from the intent in initViews; 0, 1 and 7 each select a branch in the title, setup,
     * report, back and dialog chains, while any other value matches no branch and gets an empty
     * title.
     */
    public int cleanType;
    /**
     * Shared list from NewMainFragment.scanResultHolder, read only for types 0 and 7 and possibly
     * null, which the type 7 text and uiHandler both check.
     */
    public List<AppInfo> appList;
    /**
     * Becomes true when the animation first reaches fraction 1; until then the toolbar home item
     * shows a wait toast instead of going back.
     */
    public boolean animDone = false;

    @Override public void initViews() {
        setStatusBarStyle(this, false);
        // A missing extra falls back to 7, the speed branch.
        cleanType = getIntent().getIntExtra("type", 7);

        String title = getTitleText();
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        System.currentTimeMillis();

        // The 30 dp corner radius is converted to pixels for the screen density.
        img_app.setRadius(DensityUtil.dpToPx(30.0F));

        if (cleanType == 0) {
            tv_tip.setText("正在降温...");
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            appList = NewMainFragment.scanResultHolder.getAppList();
            finish_view.setShowImg(R.drawable.ic_result_battery);
            // The app count defaults to 1 and is formatted into battery_best_effect both for the
            // finish view and for resultText, so both show the same number.
            int effectNum = getIntent().getIntExtra("app_num", 1);
            finish_view.setShowtext(getString(R.string.battery_best_effect, effectNum));
            String tip = getIntent().getStringExtra("tip");
            finish_view.setShowtextDes(getString(R.string.battery_can_sava, tip));
            // resultText is later stored under battery_result_tip and posted with event 80006,
            // while resultTip goes to the result page.
            resultText = getString(R.string.battery_best_effect, effectNum) + "，延长" + tip + "使用时长";
            resultTip = "已延长使用时间：" + tip;
        } else if (cleanType == 1) {
            lottieAnimView.setImageAssetsFolder("anim/cooling/images");// 设置资源文件夹
            lottieAnimView.setAnimation("anim/cooling/data.json");
            finish_view.setShowImg(R.drawable.ic_result_cool);

            // This random drop appears in the finish text and in resultTip, and
            // reportCleanFinished sends it as a string with event 80007; type 1 never sets
            // resultText.
            temperatureDrop = RandomUtils.randomValue3To5();
            finish_view.setShowtext(getString(R.string.cpu_clean_best_effect, temperatureDrop));
            finish_view.setShowtextDes("60秒后效果达到最佳");
            resultTip = "-" + temperatureDrop + "℃";
        } else if (cleanType == 7) {
            lottieAnimView.setAnimation("anim/batteryclean/data.json");
            // The list size becomes the app count; when the list is null, the main text stays as
            // the layout left it.
            appList = NewMainFragment.scanResultHolder.getAppList();
            finish_view.setShowImg(R.drawable.ic_result_speed);
            if (appList != null) {
                finish_view.setShowtext(
                    getString(R.string.speed_best_effect, appList.size()));
            }

            // For example, a value of 8 gives resultTip "8%" and a resultText ending in 8%, which
            // is stored under speed_result_tip.
            speedPercent = RandomUtils.randomValue6To10();
            finish_view.setShowtextDes("速度提升" + speedPercent + "%");
            resultText = "已加速" + speedPercent + "%";
            resultTip = speedPercent + "%";
        }

        // Each loop ends at fraction 1, so the listener can fire again on later cycles; the
        // finishing check below skips the report and the navigation once the activity is going
        // away.
        lottieAnimView.loop(true);
        // When the animation reaches its end, record the result and open the result page
        lottieAnimView.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                // animDone is set before the check, so the home item is enabled even when
                // navigation is skipped.
                animDone = true;
                if (ActivityUtils.isFinishingOrDestroyed(CleanAnimActivity.this)) {
                    return;
                }
                reportCleanFinished();
                openResultPage();
            }
        });
        showInterstitialAd();
    }

    /**
     * Passes the type, its title and resultTip to NewResultActivity, then finishes so this screen
     * leaves the back stack; nothing is started once the activity is finishing or destroyed.
     */
    public final void openResultPage() {
        ((ResultPageHooks.Provider) null).get().attach(CleanAnimActivity.this);
        if (ActivityUtils.isFinishingOrDestroyed(CleanAnimActivity.this)) {
            return;
        }
        startActivity(new Intent(CleanAnimActivity.this, NewResultActivity.class)
            .putExtra("type", cleanType)
            .putExtra("title", getTitleText())
            .putExtra("result_tip", resultTip));
        finish();
    }

    /**
     * No ad is requested in test mode or when the activity is already going away.
     */
    public final void showInterstitialAd() {
        if (ActivityUtils.isFinishingOrDestroyed(CleanAnimActivity.this) || ServerConfig.isTestMode()) {
            return;
        }
        AdLoader2.loadInterstitialAd(((ServerConfig.AdPlaces) null).clean);
    }

    /**
     * Stores the current time under a per-type key and resultText for types 0 and 7, then posts
     * the matching event: 80006 for 0, 80007 with the temperature drop for 1, 80002 for 7.
     */
    public final void reportCleanFinished() {
        long isCleaned = System.currentTimeMillis();
        if (cleanType == 0) {
            PrefsUtils.put("battery_result_tip", resultText);
            PrefsUtils.put("battery_time", isCleaned);
            sendResultEvent(80006, resultText);
        } else if (cleanType == 1) {
            PrefsUtils.put("cpu_time", isCleaned);
            sendResultEvent(80007, "" + temperatureDrop);
        } else if (cleanType == 7) {
            PrefsUtils.put("speed_result_tip", resultText);
            PrefsUtils.put("phone_boost_time", isCleaned);
            sendResultEvent(80002, resultText);
        }
    }

    /**
     * MainActivity is started only when its isCreated flag is false, so an existing main screen is
     * not opened twice.
     */
    public final void goToMain() {
        if (!MainActivity.isCreated) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    /**
     * The same title feeds the toolbar and the result page extra; unknown types get an empty
     * string.
     */
    public final String getTitleText() {
        if (cleanType == 0) {
            return "超强省电";
        } else if (cleanType == 1) {
            return "手机降温";
        } else if (cleanType == 7) {
            return "手机加速";
        }
        return "";
    }

    /**
     * Back never finishes directly: types 0, 1 and 7 show a keep dialog and log its show event,
     * and any other type does nothing.
     */
    @Override public void onBackPressed() {
        if (cleanType == 0) {
            // The message is HTML, with the "tip" extra placed inside a coloured font tag.
            showKeepDialog(R.drawable.back_battery_icon,
                "省电即将完成，预计延长使用时长<font color=#E42D15>"
                    + getIntent().getStringExtra("tip")
                    + "</font>，是否继续本次省电？");
            Analytics.logEvent("electric_over_result_keep_window_show");
        } else if (cleanType == 1) {
            showKeepDialog(R.drawable.back_cool_icon, "手机降温即将完成，是否继续本次降温？");
            Analytics.logEvent("temperature_over_result_keep_window_show");
        } else if (cleanType == 7) {
            showKeepDialog(R.drawable.back_speed_icon, "手机加速即将完成，是否继续释放手机内存？");
            Analytics.logEvent("speed_over_result_keep_window_show");
        }
    }

    public int temperatureDrop;

    /**
     * Only a non-empty "from" extra leads past the early return; then an interstitial is loaded
     * when "showAd" is true and an external_click event is logged.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || TextUtils.isEmpty(
            getIntent().getStringExtra("from"))) {
            return;
        }
        if (getIntent().getBooleanExtra("showAd", false)) {
            AdLoader2.loadInterstitialAd(((ServerConfig.AdPlaces) null).placesNewWidget);
        }

        // 外部场景统计
        Analytics.logEventWithParams("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
    }

    /**
     * Clearing lottieAnimView lets the delayed resume from onResume see null, and removing message
     * 1 stops any queued icon update from reaching a destroyed screen.
     */
    @Override public void onDestroy() {
        if (lottieAnimView != null) {
            if (lottieAnimView.isAnimating()) {
                lottieAnimView.cancelAnimation();
            }
            lottieAnimView = null;
        }
        if (animTimer != null) {
            animTimer.cancel();
            uiHandler.removeMessages(1);
            uiHandler = null;
        }
        super.onDestroy();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    /**
     * The home item goes through onBackPressed only after the animation is done; before that it
     * returns false after the toast.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (animDone) {
                onBackPressed();
            } else {
                showToast("正在清理，请稍等");
                return false;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onResume creates a new Timer on every call, so cancelling here keeps at most one running.
     */
    @Override public void onPause() {
        if (lottieAnimView.isAnimating()) {
            lottieAnimView.pauseAnimation();
        }
        if (animTimer != null) {
            animTimer.cancel();
        }
        super.onPause();
    }

    public Timer animTimer;
    public int speedPercent;

    @Override public void onResume() {
        super.onResume();
        // Only types 0 and 7 read an app list, so only they start the icon timer, which has no
        // delay and a 100 ms period.
        if (cleanType == 0
            || cleanType == 7) {
            tv_tip.setText("正在加速手机.");
            //动画
            animTimer = new Timer();
            animTimer.schedule(new TimerTask() {
                @Override public void run() {
                    // TimerTask runs on a background thread, so the icon change is handed to
                    // uiHandler, which was created on the main thread with the activity.
                    uiHandler.sendEmptyMessage(1);
                }
            }, 0, 100);
        }

        // Resumes the paused animation 500 ms later; the null check covers onDestroy clearing the
        // field before the delay ends.
        lottieAnimView.postDelayed(() -> {
            if (lottieAnimView != null) {
                lottieAnimView.resumeAnimation();
            }
        }, 500);
    }

    // Shows the next app icon on each timer tick
    public Handler uiHandler = new Handler() {
        // Other messages and an empty or missing list are ignored; with 3 apps, the first three
        // ticks show icons 0, 1 and 2, and later ticks leave icon 2 in place.
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1 || appList == null || appList.size() <= 0) {
                return;
            }
            if (imageIndex >= appList.size()) {
                return;
            }
            img_app.setImageDrawable(appList.get(imageIndex++).getIcon());
        }
    };
    /**
     * Never reset, so after a pause and resume the cycling continues where it stopped.
     */
    public int imageIndex = 0;
    public String resultText, resultTip;

    /**
     * Confirm only logs a continue event, while cancel logs a cancel event and then leaves through
     * goToMain.
     */
    public final void showKeepDialog(int iconResId, String message) {
        DialogUtils.showConfirmDialog(this, iconResId, message, new DialogUtils.ConfirmListener() {
            @Override public void onConfirm() {
                if (cleanType == 0) {
                    Analytics.logEvent("electric_over_result_keep_window_continue_click");
                } else if (cleanType == 1) {
                    Analytics.logEvent("temperature_over_result_keep_window_continue_click");
                } else if (cleanType == 7) {
                    Analytics.logEvent("speed_over_result_keep_window_continue_click");
                }
            }
        }, new DialogUtils.CancelListener() {
            @Override public void onCancel() {
                if (cleanType == 0) {
                    Analytics.logEvent("electric_over_result_keep_window_cancel_click");
                } else if (cleanType == 1) {
                    Analytics.logEvent("temperature_over_result_keep_window_cancel_click");
                } else if (cleanType == 7) {
                    Analytics.logEvent("speed_over_result_keep_window_cancel_click");
                }
                goToMain();
            }
        });
    }

    /**
     * Each of the three known codes posts a MessageEvent with that code and the tip on
     * ResultEventBus; any other code posts nothing.
     */
    public final void sendResultEvent(int eventType, String tip) {
        if (eventType == 80006) {
            ResultEventBus.getInstance().post(new MessageEvent(80006, tip));
        } else if (eventType == 80007) {
            ResultEventBus.getInstance().post(new MessageEvent(80007, tip));
        } else if (eventType == 80002) {
            ResultEventBus.getInstance().post(new MessageEvent(80002, tip));
        }
    }
}
