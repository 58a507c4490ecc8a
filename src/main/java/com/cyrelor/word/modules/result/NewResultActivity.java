/*
 * Shows the result screen that follows one of the app's tool runs, picking headline text, up to
 * two follow-up suggestion rows, a native ad and analytics events from the integer "type" intent
 * extra. initViews reads the shared ad switch and ad cache, may request a coin reward, then hands
 * the type to showResultPage, whose switch calls one show…Item method per suggestion slot. Those
 * methods read sizes and lists kept in static fields of NewMainFragment and MediaListCache, so the
 * result depends on an earlier scan having filled them. Accepting the coin reward dialog's double
 * option leads on to the red packet dialog, and onDestroy stops the countdown that only the type 1
 * page starts.
 */
package com.cyrelor.word.modules.result;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.bean.CoinBean;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.mvpbase.BaseActivity;
import com.cyrelor.word.view.ResultFunctionItem;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ActivityUtils;
import app.core.AdConfigManager;
import app.core.AdLoader2;
import app.core.AdConfigItem;
import app.core.AdRequestCallback;
import app.core.CoinAdReward;
import app.core.Analytics;
import app.core.ApkListItemView;
import app.core.AppLogger;
import app.core.BatteryInfo;
import app.core.DateUtils;
import app.core.DensityUtil;
import app.core.DeviceCheck;
import app.core.ExitRedPacketDialog;
import app.core.GoldCoinRewardDialog;
import app.core.MediaListCache;
import app.core.MemoryUtils;
import app.core.NotificationFilter;
import app.core.PermissionChecker;
import app.core.RandomUtils;
import app.core.RedPacketStarter;
import app.core.ServerConfig;
import app.core.SizeFormatter;
import app.core.SpHelper;
import app.core.ThreatManager;

import mobi.melvono.NativeAd;

import org.jetbrains.annotations.NotNull;

/**
 * Every suggestion method writes into either functionItem1 or functionItem2, and each case of
 * showResultPage calls at most one writer per slot, so a later call never overwrites an earlier
 * one on the same page.
 */
public class NewResultActivity extends BaseActivity {

    /**
     * Static bridge used by the coin dialog's listener, so that the red packet dialog opens on
     * this host activity.
     */
    public static void showRedPacketAfterCoin(NewResultActivity host) {
        host.showRedPacketDialog();
    }

    /**
     * Bumps the per-day counter kept in SpHelper under "function_gold_num", keyed to the date in
     * "function_gold_date" and capped by "function_gold_limit" (default 0).
     */
    public final void updateGoldDailyCount() {
        // adEnabled is set from ServerConfig.isDebugMode() in loadAdSwitch, which initViews runs
        // before showResultPage, so outside debug mode nothing is counted.
        if (!adEnabled) return;
        // While the coin reward dialog is showing, the counter is left as it is.
        if (GoldCoinRewardDialog.getDialog() != null && GoldCoinRewardDialog.getDialog().isShowing()) return;
        String today = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        String saved = SpHelper.get("function_gold_date", null);
        // On the first run no date is stored, so today's date is saved and used, which sends the
        // flow into the same-day branch below.
        if (TextUtils.isEmpty(saved)) {
            SpHelper.put("function_gold_date", today);
            saved = today;
        }
        int limit = SpHelper.get("function_gold_limit", 0);
        int count = SpHelper.get("function_gold_num", 0);
        // Example: saved date is today, limit 5, count 2, so count becomes 3; at count 5 it stays
        // 5. With the default limit of 0 the same-day branch never increments.
        if (today.equals(saved)) {
            if (limit > count) {
                SpHelper.put("function_gold_num", count + 1);
            }
        } else {
            SpHelper.put("function_gold_date", today);
            SpHelper.put("function_gold_num", 1);
        }
    }

    /**
     * Page type read from the "type" extra; the default of 0 selects the first case of
     * showResultPage. The item methods also use it to choose which analytics event to log.
     */
    public int resultType = 0;


    /**
     * Created only by startCpuCountdown (type 1 pages) and cancelled in onDestroy, so its
     * callbacks cannot touch views after the activity is gone.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_description_1)
    public TextView tvSubTip_1;
    @BindView(R.id.tv_main_title_1)
    public TextView tvMainTip_1;
    @BindView(R.id.tv_description)
    public TextView tvSubTip;
    @BindView(R.id.tv_main_title)
    public TextView tvMainTip;
    @BindView(R.id.img_pic)
    public ImageView imgPic;
    @BindView(R.id.img_pic_1)
    public ImageView imgPic_1;
    /**
     * Container the native ad response is shown into; viewGroup, its surrounding layout, is made
     * visible only after an ad has been placed.
     */
    @BindView(R.id.adView)
    public RelativeLayout adView;
    /**
     * Refers to the very map object held in AdLoader2.nativeAds, so responses loaded elsewhere in
     * the app are visible here without copying.
     */
    public Map<String, NativerAdResponse> adResponseCache;
    @BindView(R.id.function_item1)
    public ResultFunctionItem functionItem1;
    @BindView(R.id.function_item2)
    public ResultFunctionItem functionItem2;

    /**
     * Set from ServerConfig.isDebugMode(); it gates updateGoldDailyCount.
     */
    public boolean adEnabled;
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_result;
    }

    @Override
    public void initViews() {
        // loadAdSwitch and the cache assignment must come before showResultPage, since
        // updateGoldDailyCount reads adEnabled and showCachedAd reads adResponseCache.
        loadAdSwitch();
        adResponseCache = AdLoader2.nativeAds;
        resultType = getIntent().getIntExtra("type", 0);
        BaseActivity.setStatusBarStyle(this, false);
        setupToolbar(toolbar, true);

        // Type 8 skips the coin request here; its own case in showResultPage requests it only when
        // the scan-complete extra is true.
        if (resultType != 8) {
            loadCoinReward();
        }
        showResultPage(resultType);
    }

    /**
     * The switch simply mirrors ServerConfig.isDebugMode() each time the screen is set up.
     */
    public final void loadAdSwitch() {
        adEnabled = ServerConfig.isDebugMode();
    }


    //请求金币
    public final void loadCoinReward() {
        // Returning while the coin dialog is already up keeps a second reward dialog from stacking
        // on top of it.
        if (GoldCoinRewardDialog.getDialog() != null && GoldCoinRewardDialog.getDialog().isShowing()) {
            return;
        }
        // A request is made only in debug mode, and only when config for placement "10003" exists
        // and that placement is not reported closed.
        AdConfigItem coinPlacement = AdConfigManager.getAdConfig("10003");
        if (ServerConfig.isDebugMode() && coinPlacement != null && !AdConfigManager.isPlacementClosed(coinPlacement.getPosId())) {
            requestCoinReward();
        }
    }

    public final void requestCoinReward() {
        // The listener is registered on AdConfigManager for placement "10003"; the result comes
        // back later through one of the two callbacks below.
        AdConfigManager.addTaskListener("10003", new AdRequestCallback() {
            @Override
            public void onAdLoaded(@NotNull CoinAdReward ad) {
                // The raw reward payload is parsed into a CoinBean, and its coin amount goes into
                // the dialog's GoldParameterHelper together with the placement id and the size
                // value 100.
                CoinBean coinBean = new CoinBean(ad.getRawData());
                String str = "10003";
                int coinSize = 100;
                GoldParameterHelper helper = new GoldParameterHelper(coinBean.getCoin(), str, coinSize);
                // Choosing the double option in the reward dialog chains into showRedPacketDialog
                // through the static bridge; this is the only path to that dialog shown here.
                GoldCoinRewardDialog.showRewardDialogWithListener(NewResultActivity.this, helper, new GoldCoinRewardDialog.DoubleListener() {
                    @Override
                    public void onDoubleClick() {
                        NewResultActivity.showRedPacketAfterCoin(NewResultActivity.this);
                    }
                });
            }

            @Override
            public void onAdFailed(int errorCode, @NotNull String message) {
                // A failed request is only logged under this class's tag; no dialog appears and
                // the page stays as it is.
                AppLogger.logError("NewResultActivity", message);
            }
        });
    }

    /**
     * 不同 页面显示
     */
    public final void showResultPage(int type) {
        // Captured once so that every case storing a "last run" time in SpHelper (battery_time,
        // cpu_time, phone_boost_time) stores the moment this page opened.
        long time = System.currentTimeMillis();
        // Types 2 and anything above 12 match no case, so the page keeps its layout defaults with
        // no ad, text, items or events.
        switch (type) {
            case 0:// 省电
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                tvMainTip.setTextSize(20.0f);
                tvSubTip.setText("电池已达最佳状态");
                String batteryTip = getIntent().getStringExtra("result_tip");
                if (!TextUtils.isEmpty(batteryTip)) {
                    tvMainTip.setText(batteryTip);
                }
                SpHelper.put("battery_time", time);
                Analytics.logEvent("electric_finish_page_show");
                showTemperatureItem();
                showMemoryItem();
                updateGoldDailyCount();
                Analytics.logEvent("page_show", Pair.create("electric", "省电结果页"));
                break;
            case 1:// 降温
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                String coolTip = getIntent().getStringExtra("result_tip");
                if (!TextUtils.isEmpty(coolTip)) {
                    tvMainTip.setText(coolTip);
                }
                // Starts a 60-second countdown (60 × 1000 ms) that rewrites tvSubTip every second,
                // so this case sets no fixed subtitle.
                startCpuCountdown(60 * 1000L);
                SpHelper.put("cpu_time", time);
                Analytics.logEvent("temperature_finish_page_show");
                showBatteryItem();
                showNotificationItem();
                updateGoldDailyCount();
                Analytics.logEvent("page_show", Pair.create("temperature", "降温结果页"));
                break;
            case 3:// 通知栏清理
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                tvSubTip.setText("实时拦截骚扰通知");
                // The count extra is read as a String and concatenated into "已拦截…条通知", so the
                // sender must put it as a string extra for the number to appear.
                String notifyTip = getIntent().getStringExtra("count");
                tvMainTip.setText("已拦截" + notifyTip + "条通知");
                Analytics.logEvent("notice_finish_page_show");
                showTemperatureItem();
                showMemoryItem();
                updateGoldDailyCount();
                break;
            case 4:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                showCleanedTip();
                showReleasableSpaceItem();
                showJunkCleanItem();
                Analytics.logEvent("page_show", Pair.create("reuse", "垃圾清理清理结果页"));
                updateGoldDailyCount();
                break;
            case 5:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                showCleanedTip();
                showReleasableSpaceItem();
                showFreeSpaceItem2();
                Analytics.logEvent("page_show", Pair.create("wechat", "微信结果页"));
                updateGoldDailyCount();
                break;
            case 6:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                showCleanedTip();
                showReleasableSpaceItem();
                showJunkCleanItem();
                Analytics.logEvent("page_show", Pair.create("qq", "QQ结果页"));
                updateGoldDailyCount();
                break;
            case 7:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                tvSubTip.setText("强力释放运行内存");
                String speedTip = getIntent().getStringExtra("result_tip");
                if (!TextUtils.isEmpty(speedTip)) {
                    tvMainTip.setText("运行速度提升" + speedTip);
                }
                SpHelper.put("phone_boost_time", time);
                showTemperatureItem();
                showThreatItem();
                Analytics.logEvent("page_show", Pair.create("speed", "手机加速加速结果页"));
                updateGoldDailyCount();
                break;
            case 8:
                // The coin request and daily count for this type happen only when "virus_Complete"
                // is true, which is why initViews skipped loadCoinReward for type 8.
                if (getIntent().getBooleanExtra("virus_Complete", false)) {
                    loadCoinReward();
                    updateGoldDailyCount();
                }
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                // This type swaps to the second set of title, subtitle and image views, hiding the
                // standard trio and showing the "_1" views instead.
                tvMainTip.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                tvSubTip.setVisibility(View.GONE);
                imgPic_1.setVisibility(View.VISIBLE);
                tvMainTip_1.setVisibility(View.VISIBLE);
                tvSubTip_1.setVisibility(View.VISIBLE);
                String virusTip = getIntent().getStringExtra("result_tip");
                if (!TextUtils.isEmpty(virusTip)) {
                    tvMainTip_1.setText(virusTip);
                }
                tvSubTip_1.setText("安全");
                showUnusedAppItems();
                Analytics.logEvent("page_show", Pair.create("antivirus", "杀毒结果页"));
                break;
            case 9:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                showCleanedTip();
                showLargeFileItem();
                showVideoCompressItem();
                Analytics.logEvent("page_show", Pair.create("shake", "抖音结果页"));
                updateGoldDailyCount();
                break;
            case 10:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                String junkTip = getIntent().getStringExtra("result_tip");
                if (!TextUtils.isEmpty(junkTip)) {
                    tvMainTip.setText(junkTip);
                }
                tvSubTip.setText("垃圾文件被清理");
                showLargeFileItem();
                showJunkItem();
                Analytics.logEvent("depth_finish_page_show");
                updateGoldDailyCount();
                break;
            case 11:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                showCleanedTip();
                showLargeFileItem();
                showVideoCompressItem();
                Analytics.logEvent("page_show", Pair.create("fast", "快手结果页"));
                updateGoldDailyCount();
                break;
            case 12:
                showCachedAd(ServerConfig.CODE_CONSTANTS.codeTwelve);
                // "typeData" carries a ready-formatted saved-size string; when it is empty or
                // absent the subtitle keeps its layout text.
                String ff = getIntent().getStringExtra("typeData");
                if (!TextUtils.isEmpty(ff)) {
                    tvSubTip.setText("已为您节省" + ff + "空间");
                }
                tvMainTip.setText("视频压缩成功");
                showFreeSpaceItem();
                showCacheSpaceItem();
                updateGoldDailyCount();
                break;
            default:
                break;
        }
    }


    /**
     * Shared by the cleaning result types: fixes the subtitle and, when "typeData" holds text,
     * uses it as the main title.
     */
    public final void showCleanedTip() {
        tvSubTip.setText("垃圾文件被清理");
        String cleanTip = getIntent().getStringExtra("typeData");
        if (!TextUtils.isEmpty(cleanTip)) {
            tvMainTip.setText(cleanTip);
        }
    }

    public final void showCachedAd(String adCodeId) {
        // In test mode no ad is shown or requested at all.
        if (ServerConfig.isTestMode()) return;
        try {
            // A cached response is shown straight into adView and left in the map; with no entry
            // for the code, a fresh load is started instead.
            if (adResponseCache.containsKey(adCodeId)) {
                NativerAdResponse response = adResponseCache.get(adCodeId);
                response.show(adView);
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                loadNativeAd(adCodeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNativeAd(String adCodeId) {
        // The requested width is the screen width converted to dp minus 30; for a 1080 px screen
        // at density 3 that is 360 − 30 = 330.
        AdParam param = AdParam.create()
                .setSize(DensityUtil.toDp(this, DensityUtil.getScreenWidth(this)) - 30, -2.0F).build();
        NativeAd.loadAd(adCodeId, param, new NativerAdListener() {
            @Override
            public void onAdLoaded(String s, NativerAdResponse nativerAdResponse) {
                // The response can arrive after the user has left, so nothing is shown on a
                // finishing activity.
                if (!ActivityUtils.isActivityFinishing(NewResultActivity.this)) {
                    if (adView != null) {
                        // Clearing earlier children keeps the container to a single ad when a
                        // second response arrives.
                        if (adView.getChildCount() > 0) {
                            adView.removeAllViews();
                        }
                        nativerAdResponse.show(adView);
                        viewGroup.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {

            }
        });

    }


    /**
     * 降温-CPU
     */
    public final void showTemperatureItem() {
        // Fills functionItem1 only when DeviceCheck reports the CPU as not normal.
        boolean isCpuNormal = DeviceCheck.isCpuNormal();
        if (!isCpuNormal) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            // The shown temperature comes from RandomUtils, not from a sensor reading, and is
            // wrapped in a font tag for the red highlight.
            int randomTemp = RandomUtils.randomValue30To39();
            StringBuffer sb = new StringBuffer();
            sb.append("CPU温度").append("<font color=#E42D15>").append(randomTemp + "").append("℃").append("</font>").append("，温度过高");
            functionItem1.setData(1, sb.toString());
            // Each page type that calls this logs its own event; for other types the row is shown
            // with no event.
            if (resultType == 0) {
                Analytics.logEvent("electric_finish_temperature_show");
            }
            if (resultType == 3) {
                Analytics.logEvent("notice_finish_temperature_show");
            }
            if (resultType == 7) {
                Analytics.logEvent("speed_finish_temperature_show");
            }
        }
    }


    /**
     * CPU降温倒计时
     */
    public final void startCpuCountdown(long millis) {
        // Ticks every 1000 ms for the given span, and the reference is kept so onDestroy can
        // cancel it.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining seconds are truncated: 59 500 ms left shows 59. Html.fromHtml is
                // needed to turn the font tag into styling.
                String textCountdown = "CPU温度将在 <font color=\"#000000\">" + (millisUntilFinished / 1000) + "</font> 秒后达到最佳";
                if (tvSubTip != null) tvSubTip.setText(Html.fromHtml(textCountdown));
            }

            @Override
            public void onFinish() {
                // The null checks keep a late tick or finish from failing if the bound view has
                // been released.
                if (tvSubTip != null) {
                    tvSubTip.setText("让手机静静，TA会更凉快");
                }
            }
        }.start();
    }

    /**
     * 电量
     */
    public final void showBatteryItem() {
        // Fills functionItem1 only when DeviceCheck reports the battery as not normal.
        boolean isBatteryNormal = DeviceCheck.isBatteryNormal();
        if (!isBatteryNormal) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            BatteryInfo batteryInfo = MyApp.getDataStore();
            // With no BatteryInfo in MyApp's data store, the row falls back to a level of 20.
            int level = batteryInfo != null ? batteryInfo.getLevel() : 20;
            StringBuffer sb = new StringBuffer();
            sb.append("电量剩余").append("<font color=#E42D15>").append(level + "").append("%").append("</font>").append("，建议关闭高温应用");
            functionItem1.setData(3, sb.toString());
            if (resultType == 1) {
                Analytics.logEvent("temperature_finish_electric_show");
            }
        }
    }

    /**
     * 降温-通知显示
     */
    public final void showNotificationItem() {
        // With the notification filter enabled, the row appears only when at least one
        // notification has been blocked; with it disabled, a fixed prompt in the "#FFA117" colour
        // is always shown.
        if (NotificationFilter.INSTANCE.getManager().isEnabled(this)) {
            long blockedCount = NotificationFilter.INSTANCE.getManager().getBlockedCount();
            if (blockedCount > 0) {
                functionItem2.setVisibility(View.VISIBLE);
                functionItem2.setShowType(resultType);
                StringBuffer sb = new StringBuffer();
                sb.append("已拦截").append("<font color=#E42D15>").append(blockedCount + "").append("</font>").append("条无用通知，建议清理");
                functionItem2.setData(4, sb.toString());
                if (resultType == 1) {
                    Analytics.logEvent("temperature_finish_notice_show");
                }
            }
        } else {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            functionItem2.updateView(4, "整理通知，避免打扰", "#FFA117");
            if (resultType == 1) {
                Analytics.logEvent("temperature_finish_notice_show");
            }
        }
    }

    /**
     * 威胁项
     */
    public final void showThreatItem() {
        // Fills functionItem2 only when ThreatManager reports one or more threats; used by the
        // type 7 page.
        int threatCount = ThreatManager.getThreatCount();
        if (threatCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("发现").append("<font color=#E42D15>").append(threatCount + "").append("项").append("</font>").append("威胁，请及时处理");
            functionItem2.setData(8, sb.toString());
            if (resultType == 7) {
                Analytics.logEvent("speed_finish_antivirus_show");
            }
        }
    }

    /**
     * 内存
     */
    public final void showMemoryItem() {
        // Fills functionItem2 only when DeviceCheck reports memory as not normal, showing the used
        // percentage from MemoryUtils.
        boolean isMemoryNormal = DeviceCheck.isMemoryNormal();
        if (!isMemoryNormal) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            int percent = MemoryUtils.getUsedPercent(this);
            StringBuffer sb = new StringBuffer();
            sb.append("运行内存已使用").append("<font color=#E42D15>").append(percent + "").append("%").append("</font>").append("，请给手机加速");
            functionItem2.setData(2, sb.toString());
            if (resultType == 0) {
                Analytics.logEvent("electric_finish_speed_show");
            }
            if (resultType == 3) {
                Analytics.logEvent("notice_finish_speed_show");
            }
        }
    }

    /**
     * 空间待释放
     */
    public final void showReleasableSpaceItem() {
        // NewMainFragment.totalCleanSize must already be set by the main screen; a value of 0
        // leaves functionItem1 untouched.
        long releasableSize = NewMainFragment.totalCleanSize;
        if (releasableSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(releasableSize)).append("</font>").append("空间待释放");
            functionItem1.setData(5, sb.toString());
            if (resultType == 4) {
                Analytics.logEvent("rubbish_clear_finish_depth_show");
            }
            if (resultType == 5) {
                Analytics.logEvent("wechat_finish_depth_show");
            }
            if (resultType == 6) {
                Analytics.logEvent("qq_clear_finish_depth_show");
            }
        }
    }

    /**
     * 空间待释放
     */
    public final void showFreeSpaceItem() {
        // Both this and showFreeSpaceItem2 read wechatEmojiSize and pass 13 to setData; they
        // differ only in the slot filled, this one for type 12 and the other for type 5.
        long wechatEmojiSize = NewMainFragment.wechatEmojiSize;
        if (wechatEmojiSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(wechatEmojiSize)).append("</font>").append("空间待释放");
            functionItem1.setData(13, sb.toString());
        }
    }

    /**
     * 空间待释放
     */
    public final void showFreeSpaceItem2() {
        // Fills functionItem2 with the same size as showFreeSpaceItem, because type 5 already uses
        // functionItem1 for the releasable-space row.
        long wechatEmojiSize = NewMainFragment.wechatEmojiSize;
        if (wechatEmojiSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(wechatEmojiSize)).append("</font>").append("空间待释放");
            functionItem2.setData(13, sb.toString());
        }
    }

    /**
     * 杀毒-应用提示
     */
    public final void showUnusedAppItems() {
        //无用应用
        List<ApkListItemView> appItems = NewMainFragment.scanResultHolder.getAppItems();
        // A null or empty list from scanResultHolder leaves functionItem1 untouched.
        if (appItems != null && appItems.size() > 0) {
            List<ApkListItemView> unusedList = new ArrayList<>();
            // Only apps with a usage count of exactly 0 are counted; e.g. counts [0, 3, 0, 0, 7]
            // give 3 apps in the row.
            for (ApkListItemView item : appItems) {
                long anno = item.getUsageCount();
                if (anno == 0) {
                    unusedList.add(item);
                }
            }
            if (unusedList.size() > 0) {
                functionItem1.setVisibility(View.VISIBLE);
                functionItem1.setShowType(resultType);
                StringBuffer sb = new StringBuffer();
                sb.append("发现").append("<font color=#E42D15>").append(unusedList.size() + "").append("款</font>").append("应用近4周未使用");
                functionItem1.setData(11, sb.toString());
                if (resultType == 8) {
                    Analytics.logEvent("antivirus_finish_app_show");
                }
            }
        }

        //无用安装包
        List<?> packageItems = NewMainFragment.scanResultHolder.getUselessPackages();
        // The package row is independent of the app row above, so either, both or neither slot may
        // be filled.
        if (packageItems != null && packageItems.size() > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(packageItems.size() + "").append("个</font>").append("无用安装包");
            functionItem2.setData(12, sb.toString());
            if (resultType == 8) {
                Analytics.logEvent("antivirus_finish_pack_show");
            }
        }
    }

    /**
     * 大文件
     */
    public final void showLargeFileItem() {
        long wechatVideoSize = NewMainFragment.wechatVideoSize;
        if (wechatVideoSize > 0) {
            functionItem1.setVisibility(View.VISIBLE);
            functionItem1.setShowType(resultType);
            // The formatter returns its result in parts, and the first two elements are joined
            // into the displayed size text.
            String[] video = SizeFormatter.splitSizeGb(wechatVideoSize);
            String sizeStr = video[0] + video[1];
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(sizeStr).append("</font>").append("大文件待处理");
            functionItem1.setData(9, sb.toString());
            if (resultType == 9) {
                Analytics.logEvent("short_clear_finish_management_show");
            }
            if (resultType == 10) {
                Analytics.logEvent("depth_clear_finish_management_show");
            }
        }
    }

    /**
     * 视频可压缩
     */
    public final void showVideoCompressItem() {
        // Despite its name, this is the number of compressible videos: those the home's media scan listed.
        int retryCount = MediaListCache.videoList.size();
        // A count of 0 leaves functionItem2 untouched.
        if (retryCount > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(retryCount + "").append("个</font>").append("视频可压缩");
            functionItem2.setData(10, sb.toString());
            if (resultType == 9) {
                Analytics.logEvent("short_clear_finish_compression_show");
            }
        }
    }

    /**
     * 垃圾可清理
     */
    public final void showJunkItem() {
        // Reads NewMainFragment.qqFileSize; shown by the type 10 page, and only when the size is
        // above 0.
        long qqFileSize = NewMainFragment.qqFileSize;
        if (qqFileSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(qqFileSize)).append("</font>").append("垃圾可清理");
            functionItem2.setData(7, sb.toString());
            if (resultType == 5) {
                Analytics.logEvent("wechat_finish_short_show");
            }
            if (resultType == 10) {
                Analytics.logEvent("depth_clear_finish_compression_show");
            }
        }
    }

    /**
     * 空间待释放
     */
    public final void showCacheSpaceItem() {
        long wechatFileSize = NewMainFragment.wechatFileSize;
        if (wechatFileSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(wechatFileSize)).append("</font>").append("空间待释放");
            functionItem2.setData(14, sb.toString());
        }
    }

    /**
     * 垃圾可清理（不含聊天记录）
     */
    public final void showJunkCleanItem() {
        // Reads NewMainFragment.totalSize; used by types 4 and 6, and only when it is above 0.
        long totalSize = NewMainFragment.totalSize;
        if (totalSize > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=#E42D15>").append(SizeFormatter.formatSize(totalSize)).append("</font>").append("垃圾可清理（不含聊天记录）");
            functionItem2.setData(6, sb.toString());
            if (resultType == 4) {
                Analytics.logEvent("rubbish_clear_finish_wechat_show");
            }
            if (resultType == 6) {
                Analytics.logEvent("qq_clear_finish_wechat_show");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When MainActivity.isCreated is false, MainActivity is launched before this screen
        // finishes.
        if (!MainActivity.isCreated) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // The return event is logged before finish(), while resultType is still available.
        reportReturnClick();
        finish();
    }

    //返回按钮点击统计
    public final void reportReturnClick() {
        // Types with no branch here (1, 3, 10, 12 and unknown ones) log no return event.
        if (resultType == 4) {
            Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_return"));
        } else {
            if (resultType == 7) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_return"));
            } else if (resultType == 8) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app_pack"));
            } else if (resultType == 0) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_return"));
            } else if (resultType == 5) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_shake_sound"));
            } else if (resultType == 6) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_return"));
            } else if (resultType == 9) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_return"));
            } else if (resultType == 11) {
                Analytics.logEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_return"));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops further onTick and onFinish calls into released
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 结果页现金红包前弹窗
     */
    public final void showRedPacketDialog() {
        // The dialog needs config for placement "10005" that is not reported closed; otherwise it
        // returns quietly.
        AdConfigItem placement = AdConfigManager.getAdConfig("10005");
        if (placement == null || AdConfigManager.isPlacementClosed(placement.getPosId())) {
            return;
        }
        // PermissionChecker.canShowRedPacket(2) is a second gate; when it returns false the dialog
        // is skipped.
        boolean hasPermission = PermissionChecker.canShowRedPacket(2);
        if (!hasPermission) {
            return;
        }
        // Confirming passes this activity and the value 2 to RedPacketStarter.doubleCoins; closing
        // does nothing.
        ExitRedPacketDialog.show(this, new ExitRedPacketDialog.ExitDialogListener() {
            @Override
            public void onConfirm() {
                RedPacketStarter.doubleCoins(NewResultActivity.this, 2);
            }

            @Override
            public void onClose() {

            }
        });
        // The show event is logged only after both gates pass and the dialog is opened.
        Analytics.logEvent("window_show", Pair.create("features_refuse_window_show", "结果页现金红包前弹窗"));
    }
}
