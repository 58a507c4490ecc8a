/*
 * Runs a cooling screen. On start it plays a scan animation while LoadCoolDataTask collects a list
 * of apps into scanResults and the static listCache. Once the animation has ended twice, it shows
 * a temperature figure and the detail group. The OK button passes scanResults to AppKiller and
 * opens CleanAnimActivity, and the detail button opens AppListsActivity with the shown
 * temperature. Back press opens a keep dialog whose text and analytics events depend on whether
 * the detail group is visible yet; cancelling that dialog returns to MainActivity.
 */
package com.cyrelor.word.modules.cpuCooling;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.powerOptimize.activities.AppListsActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.List;

import app.core.AppInfo;
import app.core.ActivityUtils;
import app.core.AsyncLoader;
import app.core.Analytics;
import app.core.AppKiller;
import app.core.BatteryStatsHolder;
import app.core.DeviceCheck;
import app.core.DialogUtils;
import app.core.ProcessScanner;
import app.core.RandomUtils;

/**
 * View fields are assigned by CoolActivity_ViewBinding and set back to null by its unbind, so code
 * running after unbind must check them before use.
 */
public class CoolActivity extends BaseActivity {
    @BindView(R.id.lottie_layer)
    public LottieAnimationView animationView;
    @BindView(R.id.lottie_layer2)
    public LinearLayout animationView2;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;


    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.adView)
    public RelativeLayout adView;



    /**
     * Filled by the loader's background step and null until then, so shareResults skips the kill
     * when the OK button is tapped before loading finishes.
     */
    public List<AppInfo> scanResults;
    /**
     * Static, so the holder outlives any single activity and is shared with every class reading
     * CoolActivity.listCache; each completed load replaces its data.
     */
    public static BatteryStatsHolder listCache=new BatteryStatsHolder();
    /**
     * Counts the frames whose animated fraction reached 1; the result appears when the count
     * reaches 2.
     */
    public int animEndCount=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cool;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        toolbar.setTitle("手机降温");
        btn_ok.setText("一键降温");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        new LoadCoolDataTask().execute();
        animationView.setImageAssetsFolder("anim/coolingscan/images");
        animationView.setAnimation("anim/coolingscan/data.json");
        animationView.playAnimation();
        animationView.setRepeatCount(1);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction == 1)  {
                    // The animation repeats once, so the result is shown after the second pass ends
                    ++animEndCount;
                    if (animEndCount == 2) {
                        // The listener can still fire after the screen has finished or been
                        // unbound, so the result is written only while the activity is alive and
                        // tv_tip is still bound.
                        if (!ActivityUtils.isActivityFinished(CoolActivity.this) && tv_tip != null) {
                            tv_tip.setText("扫描完成");
                            updateTemperature();
                            animationView2.setVisibility(View.GONE);
                        }
                    }


                }

            }
        });
        Analytics.logEvent("page_show", Pair.create("temperature", "降温扫描结果页"));
    }
    /**
     * Loader that fills scanResults in doInBackground and then stores the returned list in the
     * static listCache.
     */
    public class LoadCoolDataTask extends AsyncLoader<Void, Void, List<AppInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // From API 26 (Android 8.0), apps come from scanInstalledApps with this activity as
            // context; older versions use getPowerConsumingApps instead.
            if (Build.VERSION.SDK_INT >= 26) {
                scanResults = ProcessScanner.newInstance().scanInstalledApps(CoolActivity.this, 0);
            } else {
                scanResults = ProcessScanner.newInstance().getPowerConsumingApps();
            }
            return scanResults;
        }

        @Override
        public void onPostExecute(List<AppInfo> appInfoList) {
            super.onPostExecute(appInfoList);
            listCache.setData(appInfoList);
        }
    }
    /**
     * Shows a temperature picked here rather than read from any sensor: exactly 35 when
     * DeviceCheck.isLimited() is true, otherwise a value from RandomUtils.randomValue30To39. For
     * example, 37 is shown as "37℃". Making groupDetail visible also switches onBackPressed to its
     * result-stage dialog.
     */
    public final void updateTemperature() {
        int temp = DeviceCheck.isLimited() ? 35 : RandomUtils.randomValue30To39();
        groupDetail.setVisibility(View.VISIBLE);
        String text = temp + "℃";
        tv_cpu_temp.setText(text);
    }
    /**
     * Starts MainActivity only when its isCreated flag is false, so an existing main screen is not
     * launched again. This activity finishes in both cases.
     */
    public final void returnToMain() {
        if (!MainActivity.isCreated) {
            startActivity(new Intent(this, MainActivity.class));
        }
        this.finish();
    }

    /**
     * Passes the scanned apps to AppKiller.killProcessesAsync with a null third argument, and does
     * nothing when the list is null or empty.
     */
    public final void shareResults() {
        if (scanResults != null && scanResults.size() > 0) {
            AppKiller.killProcessesAsync(CoolActivity.this, scanResults, null);
        }
    }

    /**
     * Both buttons finish this activity after starting the next screen, so going back from that
     * screen does not return here.
     */
    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                shareResults();
                startActivity(new Intent(CoolActivity.this, CleanAnimActivity.class).putExtra("type",1));
                Analytics.logEvent("page_click_btn",
                        Pair.create("features_return_result_page_bnt_click", "temperature_detail_delete"));
                finish();
                break;
            case R.id.btn_detail:
                // The temperature text is sent as the CharSequence extra "temp". Before
                // updateTemperature runs, it holds whatever text the layout gave tv_cpu_temp.
                startActivity(new Intent(CoolActivity.this, AppListsActivity.class).putExtra("type", 1).putExtra("temp",tv_cpu_temp.getText()));
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // groupDetail's visibility marks whether the scan finished. Visible means the result
        // stage: dialog type 1, with a message quoting the shown temperature in a red font tag.
        // Otherwise it is the scan stage, type 2. super.onBackPressed is never called, so the
        // screen is left only through the dialog's cancel action.
        if (groupDetail.getVisibility()== View.VISIBLE) {
            String temp = tv_cpu_temp.getText().toString();
            String msg = "降温尚未完成，CPU温度<font color=#E42D15>"+ temp +"</font>，是否继续释本次降温？";
            showKeepWindow(1, R.drawable.back_cool_icon, msg);
            Analytics.onEvent("temperature_scan_result_keep_window_show");
        }
        else {
            String msg = "扫描尚未完成，CUP温度过高会缩短手机寿命，降温仅需数秒，确定放弃本次降温？";
            showKeepWindow(2, R.drawable.back_cool_icon, msg);
            Analytics.onEvent("temperature_scan_keep_window_show");
        }
    }

    /**
     * type selects which analytics events fire: 1 for the result-stage dialog, 2 for the
     * scan-stage one. The first callback only logs its continue event and leaves the user on this
     * screen; the second logs its cancel event and then calls returnToMain.
     */
    public final void showKeepWindow(int type, int placeholderResource, String content) {

        DialogUtils.showKeepDialog(this, placeholderResource, content,
                () -> {
                    if (type == 1) {
                        Analytics.onEvent("temperature_scan_result_keep_window_continue_click");
                    }
                    if (type == 2) {
                        Analytics.onEvent("temperature_scan_keep_window_continue_click");
                    }

                } ,
                () -> {
                    if (type == 2) {
                        Analytics.onEvent("temperature_scan_keep_window_cancel_click");
                    }
                    if (type == 1) {
                        Analytics.onEvent("temperature_scan_result_keep_window_cancel_click");

                    }
                    returnToMain();

                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // resumeAnimation continues the scan animation from its current frame when the screen
        // returns, so animEndCount keeps counting toward the result.
        animationView.resumeAnimation();
        super.onResume();
    }
}
