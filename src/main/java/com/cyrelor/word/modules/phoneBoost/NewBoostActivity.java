/*
 * Runs the phone-boost scan screen. On start it scans apps in the background, shows the percentage
 * of memory in use, and plays a Lottie animation whose end reveals the detail group. The scan
 * results are kept in scanResults and in the static speedResultHolder. Pressing OK kills those
 * processes and moves on to the clean animation. Back asks for confirmation, with wording that
 * depends on whether the detail group is visible yet. A launch with a non-empty "from" extra
 * counts as external and always returns to MainActivity on exit.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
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

import java.text.DecimalFormat;
import java.util.List;

import app.core.AdLoader2;
import app.core.AppKiller;
import app.core.AsyncLoader;
import app.core.BatteryStatsHolder;
import app.core.Analytics;
import app.core.DensityUtil;
import app.core.DialogUtils;
import app.core.FileSizeUtil;
import app.core.AppInfo;
import app.core.ProcessScanner;
import app.core.ServerConfig;

public class NewBoostActivity extends BaseActivity {

    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;

    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;

    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * ScanTask fills this on its background step and passScanResults reads it; it is null until
     * the scan finishes, and while it is null or empty, OK kills nothing.
     */
    public List<AppInfo> scanResults;
    /**
     * Quoted in the back dialog; keeps this default until ScanTask replaces it with the measured
     * value.
     */
    public String percentText = "50%";
    /**
     * Set for external launches; it makes exitToMain open MainActivity even when one already
     * exists.
     */
    public boolean fromExternal = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    public void initViews() {
        setStatusBarStyle(this, false);
        // An external launch is recognised by a non-empty "from" extra; "showAd" also requests an
        // interstitial ad.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            if (getIntent().getBooleanExtra("showAd", false)) {
                ServerConfig.CodeConstants codeConstants = null;
                AdLoader2.loadInterstitialAd(codeConstants.codeSix);
            }
            Analytics.onEvent("external_click", Pair.create("scenes_window_scenes_app","外部场景手机加速进入app"));
            fromExternal = true;
        }
        toolbar.setTitle("手机加速");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        adjustLottieTopMargin();
        // The scan runs through AsyncLoader and delivers its results in onPostExecute; the
        // animation is started separately, from onResume.
        new ScanTask().execute();
        Analytics.onEvent("page_show", Pair.create("speed", "手机加速扫描结果页"));
    }

    /**
     * Static, so the last scan's data outlives this activity and other classes can read it without
     * passing it through an intent.
     */
    public static BatteryStatsHolder speedResultHolder = new BatteryStatsHolder();

    public final void passScanResults() {
        if (scanResults != null && scanResults.size() > 0) {
            // The third argument is null, so no completion callback is supplied before the
            // activity finishes.
            AppKiller.killProcessesAsync(this, scanResults, null);
        }
    }

    public final void playLottieAnimation() {
        if (lottieAnimView == null) return;
        lottieAnimView.playAnimation();
        lottieAnimView.postDelayed(() -> {
            // onDestroy sets the view to null, so the delayed runnable checks it again rather than
            // touching a destroyed screen.
            if(lottieAnimView == null) return;
            lottieAnimView.resumeAnimation();
        }, 1000);
        lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The detail group appears only when the animation ends, and that visibility is
                // also what switches onBackPressed to its post-scan dialog.
                groupDetail.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 依据statusbar高度调整top margin
     */
    public final void adjustLottieTopMargin() {
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        // A status bar height of 0 or less leaves the constraints untouched. Otherwise the Lottie
        // view is pinned to the parent's top with that height as its margin; for example, 72 px
        // keeps it below a 72 px bar.
        if (statusBarHeight > 0) {
            ConstraintSet cs = new ConstraintSet();
            cs.clone(constraintLayout);
            cs.connect(R.id.lottie_layer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, statusBarHeight);
            cs.applyTo(constraintLayout);
        }
    }

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                // Both follow-up screens get "type" 7; the detail route opens the list without
                // killing anything first.
                startActivity(new Intent(this, AppListsActivity.class).putExtra("type", 7));
                finish();
                break;
            case R.id.btn_ok:
                passScanResults();
                Analytics.onEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_result_speed"));
                startActivity(new Intent(this, CleanAnimActivity.class).putExtra("type", 7));
                finish();
                break;
        }
    }

    public final void exitToMain() {
        // MainActivity is started when it was never created, so there is a screen to land on after
        // finish, or when the user came from outside.
        if (!MainActivity.isCreated || fromExternal) {
            Intent intent = new Intent(NewBoostActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("page_click_btn", Pair.create("features_return_result_page_bnt_click", "speed_scan_return"));
        // Confirm only logs an event and keeps the user on this screen; cancel leaves through
        // exitToMain in both branches.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            DialogUtils.showConfirmDialog(this, R.drawable.back_speed_icon,
                    "手机加速尚未完成，运行内存已占用<font color=#E42D15>" + percentText + "</font>，是否继续释放运行内存？",
                    new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Analytics.onSimpleEvent("speed_scan_result_keep_window_continue_click");
                        }
                    }, new DialogUtils.CancelListener() {
                        @Override
                        public void onCancel() {
                            Analytics.onSimpleEvent("speed_scan_result_keep_window_cancel_click");
                            exitToMain();
                        }
                    });

            Analytics.onSimpleEvent("speed_scan_result_keep_window_show");
        } else {
            DialogUtils.showConfirmDialog(this, R.drawable.back_speed_icon,
                    "扫描尚未完成，运行内存占用过多或造成<font color=#E42D15>手机卡顿</font>，加速仅需数秒，确定放弃本次加速？",
                    new DialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Analytics.onSimpleEvent("speed_scan_keep_window_continue_click");
                        }
                    }, new DialogUtils.CancelListener() {
                        @Override
                        public void onCancel() {
                            Analytics.onSimpleEvent("speed_scan_keep_window_cancel_click");
                            exitToMain();
                        }
                    });
            Analytics.onSimpleEvent("speed_scan_keep_window_show");
        }
    }

    public class ScanTask extends AsyncLoader<Void, Void, List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // SDK 26 (O) and above scan installed apps; older versions list power-consuming apps
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanResults = ProcessScanner.newInstance().scanInstalledApps(NewBoostActivity.this, 0);
            } else {
                scanResults = ProcessScanner.newInstance().getPowerConsumingApps();
            }
            return scanResults;

        }

        @Override
        public void onPostExecute(List<AppInfo> data) {
            super.onPostExecute(data);
            // The "###" pattern drops the fraction using half-even rounding; for example,
            // available 1300 out of a total of 4000 gives 67.5, shown as "68%".
            DecimalFormat df = new DecimalFormat("###");
            long fs = FileSizeUtil.getAvailMemory(NewBoostActivity.this);
            double fst = FileSizeUtil.getTotalMemory();
            double usedPercent = (fst - fs) / fst * 100.0;
            tvCount.setText(df.format(usedPercent) + "%");
            percentText = df.format(usedPercent) + "%";
            speedResultHolder.setData(data);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the view after cancelling lets the delayed runnable in playLottieAnimation see
        // that the activity is gone.
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The animation is replayed on every resume, before super.onResume.
        playLottieAnimation();
        super.onResume();
        Analytics.onSimpleEvent("speed_scan_page_show");
    }
}
