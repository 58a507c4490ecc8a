/*
 * Runs a network speed test screen: a button starts a SpeedTestTask whose delay and speed
 * callbacks fill the delay, download and upload texts and the dial, and on finish it swaps to a
 * completion layout, restores the button and may request a coin reward dialog. The flags isTesting
 * and hasTested decide what the button does and says, while isViewCreated and isUserVisible
 * together gate the page-show logic. Views are bound in onViewCreated and must be in place before
 * resetTexts, initEnvironment or any test run touches them. A native ad goes into the ad container
 * either at view creation or on becoming visible, depending on fromType.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.bean.CoinBean;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import app.core.DensityUtil;
import app.core.ActivityUtils;
import app.core.NetworkStatus;
import app.core.GoldCoinRewardDialog;
import app.core.LoginChecker;
import app.core.AppLogger;
import app.core.Analytics;
import app.core.ServerConfig;
import app.core.DialogUtils;
import app.core.AdRequestCallback;
import app.core.ToastUtils;
import app.core.SpeedListener;
import app.core.AdConfigManager;
import app.core.SpeedTestTask;
import app.core.CoinAdReward;
import app.core.SpeedFormatter;
import app.core.DelayListener;

import mobi.melvono.NativeAd;

import org.jetbrains.annotations.NotNull;

/**
 * 网络测速
 *
 */

public class NetSpeedTestFrag extends AbstractBaseFragment {

    /** The speed test server (system property "speed.test.url"; default the code's own host). */
    public static volatile String speedTestUrl = System.getProperty("speed.test.url", "www.baidu.com");

    /**
     * Kept across view destruction: onCreateView inflates only while this is null, so later calls
     * return the same view and onViewCreated binds to it again.
     */
    public View rootView;
    public ConstraintLayout speedTestLayout;
    public SpeedTestView speedTestView;
    public AppCompatTextView webEnvironment;
    public AppCompatTextView webEnvironmentDesc;
    public AppCompatTextView delayDesc;
    public AppCompatTextView delayUnit;
    public AppCompatTextView downloadDesc;
    public AppCompatTextView uploadDesc;
    public TextView cancelTestButton;
    /**
     * Created anew in each onViewCreated; it posts the delayed hide of the test layout in
     * onFinish, and resetUi clears its pending callbacks.
     */
    public Handler handler;
    public boolean isViewCreated;
    /**
     * Replaced on every run by startSpeedTest; resetUi stops the previous one first, and stopTest
     * stops whichever is current.
     */
    public SpeedTestTask speedTestTask;
    /**
     * Selects when the ad loads: 2 loads it in onViewCreated, 1 loads it on becoming visible. It
     * stays 0 when no arguments were set, and then neither path runs.
     */
    public int fromType;
    /**
     * Set by the first finished test, so the reward dialog is requested at most once per fragment
     * instance, however many runs follow.
     */
    public boolean isGoldDialogShown = false;
    public RelativeLayout completeLayout;
    public AppCompatTextView downloadUnit;
    public AppCompatTextView uploadUnit;
    /**
     * Chooses the click branch: while true, a tap opens the terminate dialog instead of starting
     * another run.
     */
    public boolean isTesting = false; // 标记是否正在测试
    public boolean isTestCompleted; // 标记是否测试完成
    /**
     * Set on every finish and never cleared, so after one completed run a terminated test restores
     * the label for running again rather than the start label.
     */
    public boolean hasTested = false; // 标记是否测试过
    public TextView webEnvironmentIng;
    public boolean isUserVisible; // 是否对用户可见
    public RelativeLayout adContainer;

    /**
     * The value is read back in onViewCreated under the same "fromType" key.
     */
    public static NetSpeedTestFrag newInstance(int param) {
        NetSpeedTestFrag fragment = new NetSpeedTestFrag();
        Bundle args = new Bundle();
        args.putInt("fromType",param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_net_speed_test, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so canStartTest reports false once the view is gone; any running task is
        // then stopped.
        isViewCreated = false;
        stopTest();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Default 1 applies only when arguments exist but lack the key.
            fromType = getArguments().getInt("fromType", 1);
        }
        handler = new Handler();
        bindViews(view);

        // Set before the ad check, so a later setUserVisibleHint(true) can pass canStartTest.
        isViewCreated = true;
        resetTexts();
        initEnvironment();
        initClickListeners();

        if (2 == fromType){
            // 限制测试模式不请求广告
            if (!ServerConfig.isTestMode()) {
                loadNativeAd(ServerConfig.CodeConstants.codeFour, adContainer);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // setUserVisibleHint can arrive before the view exists; then canStartTest is false and
        // nothing is tracked or loaded. With fromType 1 each visible call after creation loads the
        // ad again.
        if (canStartTest()) {
            if (1 == fromType && !ServerConfig.isTestMode()){
                loadNativeAd(ServerConfig.CodeConstants.codeFour, adContainer);
            }
            Analytics.trackEvent("test_speed_page_show");
        }
    }

    /**
     * 判断页面是否已创建且对用户可见
     */
    public boolean canStartTest() {
        return isViewCreated && isUserVisible;
    }

    /**
     * 重置文字
     */
    public final void resetTexts() {
        // Placeholder values shown before and at the start of each run; the units are reset too
        // because showSpeeds overwrites them with the formatter's unit.
        delayDesc.setText("--");
        delayUnit.setText("MS");
        downloadDesc.setText("--");
        downloadUnit.setText("Mbps");
        uploadDesc.setText("--");
        uploadUnit.setText("Mbps");
    }

    /**
     * 停止任务
     */
    public final void stopTest() {
        // Null before the first run, so stopping is skipped; calling it twice stops the same task
        // again.
        if (null != speedTestTask) {
            speedTestTask.stop();
        }
    }

    /**
     * 初始化网络环境
     */
    public final void initEnvironment() {
        // Both status texts show the same label: the idle one and the one shown while testing.
        NetworkStatus.Info info = NetworkStatus.getNetworkStatus(MyApp.appContext);
        webEnvironmentDesc.setText(info.text);
        webEnvironmentIng.setText(webEnvironmentDesc.getText());
    }

    /**
     * 初始化点击监听器
     */
    public final void initClickListeners() {

        // 开始或终止测试
        cancelTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When LoginChecker.isLoggedIn returns false, no test starts; the status texts
                // show the no-connection label and a toast appears.
                if (LoginChecker.isLoggedIn(MyApp.appContext)) {
              initEnvironment();

                  // Terminating happens only through the dialog's cancel listener; the confirm and
                  // close listeners just record events and leave the test running.
                  if (isTesting){ // 正在测试中,点击终止提速弹窗
                      Analytics.trackEvent("test_processing_click");

                      DialogUtils.showTipDialog(getActivity(), "终止提速", "确认要终止提速和网络环境优化吗？", "继续", "我要终止",
                              new DialogUtils.ConfirmListener() {
                                  @Override
                                  public void onConfirm() {
                                      // 继续测试
                                      Analytics.trackEvent("test_end_window_continue_click");
                                  }
                              }, new DialogUtils.CancelListener() {
                                  @Override
                                  public void onCancel() {
                                      // 终止测试
                                      Analytics.trackEvent("test_end_window_end_click");
                                      stopTest();
                                      // Terminating returns to the dial view and hides the result
                                      // panel, mirroring what a run's start does.
                                      speedTestLayout.setVisibility(View.VISIBLE);
                                      completeLayout.setVisibility(View.INVISIBLE);

                                      // Example: a first run terminated before finishing shows the
                                      // start label; after any finished run it shows the run-again
                                      // label.
                                      if (hasTested){
                                          cancelTestButton.setText("再次优化");
                                      }else {
                                          cancelTestButton.setText("开始提速");
                                      }
                                      cancelTestButton.setTextColor(Color.parseColor("#3B8CEE"));
                                      cancelTestButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);

                                      // Cleared only here and in onFinish, so continuing from the
                                      // dialog keeps the flag set.
                                      isTesting = false;
                                  }
                              }, new DialogUtils.CloseListener() {
                                  @Override
                                  public void close() {
                                      // 关闭弹窗
                                      Analytics.trackEvent("test_end_window_close_click");
                                  }
                              });
                      Analytics.trackEvent("test_end_window_show");
                  } else {
                      // 开始测试 or 再次优化

                      if ("开始提速".equals(cancelTestButton.getText())){
                          Analytics.trackEvent("test_start_click");
                      }else {
                          Analytics.trackEvent("test_again_optimization_click");
                      }
                      // The button is restyled and isTesting set before resetUi, so a tap during
                      // the run goes to the terminate branch.
                      cancelTestButton.setBackgroundResource(R.drawable.bg_btn_test_net_disable);
                      cancelTestButton.setText("提速进行中...");
                      cancelTestButton.setTextColor(getResources().getColor(R.color.white));
                      isTesting = true;
                      resetTexts();

                      // Runs the restart itself: clears queued callbacks, shows the dial and
                      // starts a fresh task.
                      resetUi();
                  }
                } else {
                    webEnvironmentDesc.setText("无网络连接");
                    webEnvironmentIng.setText(webEnvironmentDesc.getText());
                    ToastUtils.showShortToast("当前无网络，请检查网络后重试");
                }



            }
        });
    }

    // 重新开始测试
    public final void resetUi() {

        if (handler != null) {
            // Drops a pending hide posted by the previous onFinish, which would otherwise hide the
            // test layout shortly after a quick restart.
            handler.removeCallbacksAndMessages(null);
        }
        speedTestLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);

        webEnvironment.setVisibility(View.INVISIBLE);
        webEnvironmentDesc.setVisibility(View.INVISIBLE);
        webEnvironmentIng.setVisibility(View.VISIBLE);
        speedTestView.setSpeed(0);

        // Order matters: the old task is stopped, startSpeedTest only builds and assigns a new
        // one, and start is called on that new one.
        if (null != speedTestTask) { speedTestTask.stop(); }
        startSpeedTest();
        speedTestTask.start();
    }

    /**
     * 开始测试
     */
    public final void startSpeedTest() {
        // Builds the task without starting it; callers must call speedTestTask.start afterwards,
        // as resetUi does.
        SpeedTestTask.Builder builder = new SpeedTestTask.Builder();

        // 延迟监听
        builder.setDelayListener(new DelayListener() {
            @Override
            public void onDelay(String avgDelay) {
                // 直接设置数值
                if(TextUtils.isEmpty(avgDelay)){
                    ToastUtils.showShortToast("当前无网络，请检查网络后重试");
                }else {
                    // Expects avgDelay to be a numeric string, since Double.valueOf throws
                    // NumberFormatException otherwise; scale 0 shows the delay with no decimals.
                    String formatSpeedValue = SpeedFormatter.formatFixedScale(Double.valueOf(avgDelay),0);
                    delayDesc.setText(formatSpeedValue);
                }
            }
        });

        // 速度监听
        builder.setSpeedListener(new SpeedListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long speed, long totalSpeed, float percent) {
                // Only the first argument drives the display; showSpeeds derives the upload text
                // from it.
                showSpeeds(speed, totalSpeed);
            }

            @Override
            public void onFinish(long finalDownSpeed, long finalUpSpeed) {
                // Runs on every finish, including one where both speeds are -1.
                isTestCompleted = true;
                hasTested = true;

                AppLogger.logWithTag("M_TEST_NET", "finalDownSpeed: " + finalDownSpeed+ ", finalUpSpeed: " + finalUpSpeed );
                // The result panel appears unless both speeds are -1; e.g. down -1 and up 500
                // still counts as a result.
                if (finalDownSpeed != -1L || finalUpSpeed != -1L) {
                    // The dial layout is hidden a moment after the result panel is shown rather
                    // than at the same time; resetUi removes this runnable if a new run starts
                    // first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speedTestLayout.setVisibility(View.INVISIBLE);
                        }
                    },10);
                    completeLayout.setVisibility(View.VISIBLE);

                    Analytics.trackEvent("test_complete_page_show");
                }

                // Guarded by the flag so only the first finish of this instance calls
                // showGoldDialog.
                if (!isGoldDialogShown) {
                    isGoldDialogShown = true;
                    showGoldDialog();
                }

                // The final download speed feeds both texts; finalUpSpeed lands in the ignored
                // second parameter, so upload again shows a quarter of download.
                showSpeeds(finalDownSpeed, finalUpSpeed);

                // Restores the idle button look and clears isTesting, so the next tap starts a new
                // run.
                cancelTestButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                cancelTestButton.setText("再次优化");
                cancelTestButton.setTextColor(Color.parseColor("#3B8CEE"));
                isTesting = false;

            }
        });

        // Read at build time, so a change to the static field takes effect on the next run.
        builder.setUrl(speedTestUrl);  // 测试地址
        builder.setCount(30);
        builder.setInterval(1000);

        // Each run builds a new task with fresh listeners that close over this fragment's current
        // views.
        speedTestTask = builder.build();
    }
    // 更新速度显示
    public final void showSpeeds(long speed, long totalSpeed) {
        // formatSpeed yields a two-element array: the numeric text at index 0 and its unit at
        // index 1; both rows reuse that unit.
        String[] speedArr = SpeedFormatter.formatSpeed(speed);
        // Example: if index 0 is "8", download is formatted from 8 and upload from 8/4 = 2, both
        // with two decimals.
        double speedData = Double.valueOf(speedArr[0]);
        String speedString = SpeedFormatter.formatDecimal(speedData,2); // 保留2位小数
        // 上传速度按下载速度的四分之一显示
        String uploadString = SpeedFormatter.formatDecimal(speedData/4,2); // 保留2位小数
        downloadDesc.setText(speedString);
        downloadUnit.setText(speedArr[1]);
        // 更新测速表盘
        speedTestView.setSpeed(speedData);

        // Upload is not measured here; it is always a quarter of the download figure.
        uploadDesc.setText(uploadString);
        uploadUnit.setText(speedArr[1]);
    }

    /**
     * 发放奖励弹窗
     */
    public final void showGoldDialog() {
        // The flow continues only while ServerConfig.isDebugMode() returns true; otherwise it logs
        // and returns.
        if (!ServerConfig.isDebugMode()) {
            AppLogger.log("showGoldDialog 2");
            return;
        }
        // Skips a new request while a reward dialog is already on screen, so two dialogs cannot
        // stack.
        if (GoldCoinRewardDialog.getDialog() != null && GoldCoinRewardDialog.getDialog().isShowing()) {
            AppLogger.log("showGoldDialog 3");
            return;
        }
        // The dialog is shown only in onAdLoaded, using the coin amount parsed from the callback
        // data; onAdFailed does nothing, so a failure shows no dialog.
        AdConfigManager.addTaskListener("10003", new AdRequestCallback() {
            @Override
            public void onAdLoaded(final @NotNull CoinAdReward result) {
                // The "10003" task key is passed again so the dialog uses the same key as the
                // request.
                final CoinBean coinBean = new CoinBean(result.getData());
                GoldCoinRewardDialog.showRewardDialogWithListener(
                        getActivity(),
                        new GoldParameterHelper(coinBean.getCoin(), "10003", 100),
                        new GoldCoinRewardDialog.DoubleListener() {
                            @Override
                            public void onDoubleClick() {

                            }
                        }
                );
            }

            @Override
            public void onAdFailed(int errorCode, @NotNull String message) {

            }

        });
    }

    public final void loadNativeAd(String codeId,final RelativeLayout container) {
        // Width is the screen width converted to dp minus 24; the height is -2.0F.
        NativeAd.loadAd(codeId, AdParam.create().setSize(DensityUtil.pxToDp(DensityUtil.getScreenWidth()) - 24, -2.0F).build(), new NativerAdListener() {
            @Override
            public void onAdLoaded(String ration, NativerAdResponse nativerAdResponse) {
                // The callback can arrive after the activity is gone; then the ad is dropped
                // without touching views.
                if (ActivityUtils.isActivityInvalid(getActivity())){
                    return;
                }
                if (container != null) {
                    // Clears any earlier ad first, because each visible call with fromType 1 loads
                    // again into the same container.
                    if (container.getChildCount() > 0) {                            //如果容器有内容的话，先把容器内容清掉再添加要显示的广告view
                        container.removeAllViews();
                    }
                    nativerAdResponse.show(container);
                }
            }

            @Override
            public void onError(String ration, String error) {

            }

            @Override
            public void onAdClicked(String ration) {
            }

            @Override
            public void onAdClosed(String ration) {

            }
        });
    }

    public final void bindViews(View view) {
        // Rebinds every field on each onViewCreated; several lookups here are kept only as locals.
        speedTestLayout = view.findViewById(R.id.speed_test_view_layout);
        speedTestView = view.findViewById(R.id.speed_test_view);

        webEnvironment = view.findViewById(R.id.web_environment);
        webEnvironmentDesc = view.findViewById(R.id.web_environment_desc);
        webEnvironmentIng = view.findViewById(R.id.web_environment_ing);
        AppCompatTextView fiveMUnit = view.findViewById(R.id.five_m_unit);
        AppCompatTextView hundredMUnit = view.findViewById(R.id.hundred_m_unit);
        AppCompatTextView tenM = view.findViewById(R.id.ten_m);
        AppCompatTextView tenMUnit = view.findViewById(R.id.ten_m_unit);
        AppCompatTextView zeroM = view.findViewById(R.id.zero_m);
        AppCompatTextView oneThousandM = view.findViewById(R.id.one_thousand_m);
        LinearLayout delayLayout = view.findViewById(R.id.delay_layout);
        delayDesc = view.findViewById(R.id.delay_desc);
        delayUnit = view.findViewById(R.id.delay_unit);
        LinearLayout downloadLayout = view.findViewById(R.id.download_layout);
        downloadDesc = view.findViewById(R.id.download_desc);
        downloadUnit = view.findViewById(R.id.download_unit);
        LinearLayout uploadLayout = view.findViewById(R.id.upload_layout);
        uploadDesc = view.findViewById(R.id.upload_desc);
        uploadUnit = view.findViewById(R.id.upload_unit);
        ImageView iv_test_net_complete = view.findViewById(R.id.iv_test_net_complete);
        ProgressBar progress_test_net_speed = view.findViewById(R.id.progress_test_net_speed);
        cancelTestButton = view.findViewById(R.id.tv_test_cancel_test_net);

        // The result panel and dial layout are toggled as a pair between runs.
        completeLayout = view.findViewById(R.id.ly_net_test_complete);
        adContainer = view.findViewById(R.id.adViewContainer);
    }

}
