/*
 * Big floating panel that shows a greeting, an unclaimed-coin line, a native ad and seven shortcut
 * items. The item states come from static scan results, memory use, battery level and a saved scan
 * date. The constructor sets coinVisible before binding the coin views, requests the ad, fills the
 * items through refreshItems and wires the taps. Tapping the body or the close image swaps this
 * panel for the small window via SuspensionHelper. Tapping the title either opens a FloatMenu
 * overlay or starts MainActivity. showMenu and dismissMenu share the floatMenu field: showMenu
 * sets it when it adds a menu, and dismissMenu clears it.
 */
package com.cyrelor.word.modules.floatview;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.FloatBall.FloatMenu;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.view.FloatItem;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.BatteryInfo;
import app.core.DensityUtil;
import app.core.DeviceCheck;
import app.core.DimenUtil;
import app.core.FeatureAccessChecker;
import app.core.SpUtil;
import app.core.CoinInfo;
import app.core.AppContext;
import app.core.Analytics;
import app.core.ServerConfig;
import app.core.RandomUtils;
import app.core.SizeFormatter;
import app.core.SuspensionHelper;
import app.core.DateUtils;
import app.core.MemoryUtil;

import mobi.melvono.NativeAd;

public class FloatWindowBigView extends LinearLayout {

    /**
     * These item views are bound in the constructor, and refreshItems can be called again at any
     * time to redraw them.
     */
    public FloatItem junkItem;
    public FloatItem wechatItem;
    public FloatItem deepCleanItem;
    public FloatItem speedItem;
    public FloatItem coolItem;
    public FloatItem batteryItem;
    public FloatItem virusItem;
    public ImageView closeImg;
    public RelativeLayout adContainer;
    public RelativeLayout titleLayout;//弹窗整个标题布局
    public TextView titleText;//弹窗标题
    public TextView coinText;//金币文本
    public ImageView coinImage;//一个金币图片
    /**
     * Built lazily by showMenu on first use and reused for every later menu.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Starts true and is only cleared by updateCoinVisibility; it is read once in the constructor,
     * so changing it later does not touch the views.
     */
    public boolean coinVisible=true;//金币图标和标题显示，根据接口参数确定

    /**
     * Set by showMenu and set back to null by dismissMenu; while it is non-null, showMenu returns
     * without adding a second menu.
     */
    public FloatMenu floatMenu;

    /**
     * 使用LayoutInflater加载大悬浮窗的布局，并设置相关属性
     * @param context 上下文
     */
    public FloatWindowBigView(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_big_floatview, this);
        // Collapses to the small window: this panel is removed first, then the small window is
        // shown.
        contentView.setOnClickListener(v -> {
            SuspensionHelper.removeBigWindow(context);
            SuspensionHelper.showSmallWindow(context);
        });
        // Must run before the coin views are bound below, because their visibility branch reads
        // coinVisible.
        updateCoinVisibility();
        // Float item
        junkItem = findViewById(R.id.float_junk);
        wechatItem = findViewById(R.id.float_wechat);
        FloatItem qqItem = findViewById(R.id.float_qq);
        deepCleanItem = findViewById(R.id.float_deepclean);
        speedItem = findViewById(R.id.float_speed);
        coolItem = findViewById(R.id.float_cool);
        batteryItem = findViewById(R.id.float_battary);
        virusItem = findViewById(R.id.float_virus);


        // Float ad
        adContainer = findViewById(R.id.adView);
        // Title
        titleText = findViewById(R.id.title_tv);
        coinText = findViewById(R.id.coin_tv);
        coinImage = findViewById(R.id.coin_img);
        // When ServerConfig.isDebugMode() is false, coinVisible is false here, so the coin text
        // and image become GONE and free their space in the layout.
        if(coinVisible){
            coinText.setVisibility(View.VISIBLE);
            coinImage.setVisibility(View.VISIBLE);
        }else{
            coinText.setVisibility(View.GONE);
            coinImage.setVisibility(View.GONE);

        }
        // The ad result is attached later by the listener in loadAd, which checks adContainer
        // first; refreshItems then fills the items.
        loadAd(((ServerConfig.CodeConstants) null).codeFour,context);
        refreshItems();

        // Float close
        closeImg = findViewById(R.id.float_close_img);
        titleLayout=findViewById(R.id.title_rlt);
        //点击函数
        titleLayout.setOnClickListener(v -> {
            // A refused tap returns early, so it neither opens the menu nor logs an event.
            if(!FeatureAccessChecker.isSlowActionAllowed()){
                return;
            }
            // The menu opens only when the overlay check returns false and the manufacturer
            // matches; every other case logs the click and opens MainActivity with the
            // NotificationBar extra.
            if(!hasOverlayPermission(context) && isXiaomiDevice()){
                showMenu();
            }else {
                Analytics.onEvent("external_click", Pair.create("suspension_window_bnt_click","金币待领取"));
                Intent intent = new Intent(AppContext.get(), MainActivity.class);
                intent.putExtra("NotificationBar","act_fuli");
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(intent);
            }
        });
        closeImg.setOnClickListener(v -> {
            //关闭弹窗
            Analytics.onEvent("external_click", Pair.create("supension_window","close"));
            SuspensionHelper.removeBigWindow(context);
            SuspensionHelper.showSmallWindow(context);
        });

        // The greeting follows the local hour: 6–11 morning, 12–17 afternoon, everything else,
        // including 0–5, evening. For example, hour 14 gives 下午好. The "HH" text such as "09"
        // parses to 9.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String dateString = simpleDateFormat.format(date);
        int time = Integer.parseInt(dateString);


        if (6 <= time && time < 12) {
            titleText.setText("上午好");
        }else if(12 <= time && time < 18){
            titleText.setText("下午好");
        }else{
            titleText.setText("晚上好");
        }
        // unclaimedCoins is read once here, so the text stays the same while this panel is shown.
        coinText.setText("您有"+CoinInfo.unclaimedCoins+"金币待领取");
    }
    /**
     * Compares Build.MANUFACTURER with one fixed name, ignoring case; a null manufacturer gives
     * false, because equalsIgnoreCase on a literal accepts null.
     */
    public static boolean isXiaomiDevice() {
        final String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }
    /**
     * A new FloatMenu is built only when none is shown, and the layout params are built once and reused. The
     * window is centred at 300x410 dp, for example x = (1080 - 900) / 2 = 90 on a 1080 px wide
     * screen at 3x density.
     */
    public final void showMenu() {
        if (floatMenu != null) {
            return;
        }
        floatMenu = new FloatMenu(getContext(), new FloatMenu.ClickCallback() {
            @Override
            public void onClick() {
                // The menu's own click tears it down through dismissMenu, which clears floatMenu
                // so a later showMenu can build a fresh one.
                dismissMenu();
            }
        });
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = DimenUtil.dp2px(300);
            layoutParams.height = DimenUtil.dp2px(410);
            layoutParams.x = (DensityUtil.getScreenWidth() - layoutParams.width) / 2;
            layoutParams.y = (DensityUtil.getScreenHeight() - layoutParams.height) / 2;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // NOT_TOUCH_MODAL lets touches outside the menu reach the windows behind it, and
            // NOT_FOCUSABLE keeps key input away from the menu.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        SuspensionHelper.getWindowManager(getContext()).addView(floatMenu, layoutParams);
    }
    /**
     * 根据权限，内存等信息显示垃圾项
     */
    public final void refreshItems() {
        //Junk item
        if(DeviceCheck.isJunkDone()){
            junkItem.showIconState(false,R.drawable.float_junk);
        }else {
            long maxSize = NewMainFragment.defaultCacheBytes;
            long zeroSize = NewMainFragment.remainSizeBytes;
            // A size is shown only when remainSizeBytes exceeds defaultCacheBytes and is at least
            // 6442450944 bytes (6 × 1024³). For example, 7 GiB against a 1 GiB default shows the
            // size, while 5 GiB shows the icon.
            if(maxSize < zeroSize){
                if(zeroSize < 6442450944L){
                    junkItem.showIconState(false,R.drawable.float_junk);
                }else{
                    // The first two parts returned by splitSizeGb are joined with no separator to
                    // form the label.
                    String[] changeSizeStr = SizeFormatter.splitSizeGb(zeroSize);
                    junkItem.showJunkSize(true,changeSizeStr[0] + changeSizeStr[1]);
                }
            }
            else{
                junkItem.showIconState(false,R.drawable.float_junk);
            }
        }

        //Wechat item
        if(DeviceCheck.isWechatDone()){
            wechatItem.showIconState(false,R.drawable.float_wechat);
        }else{
            long wechatSize = NewMainFragment.totalSize;
            // 50*1024*1024 is 52428800 bytes; it fits in an int and is widened for the long
            // comparison. Smaller totals show the plain icon.
            if(wechatSize >= 50*1024*1024) {
                String[] changeSizeStr = SizeFormatter.splitSizeGb(wechatSize);
                wechatItem.showJunkSize(true,changeSizeStr[0] + changeSizeStr[1]);
            }else{
                wechatItem.showIconState(false,R.drawable.float_wechat);
            }
        }

        //DeepClean item
        if(DeviceCheck.isDeepCleanDone()){
            deepCleanItem.showIconState(false,R.drawable.float_deepclean);
        }else{
            long appDataSize = NewMainFragment.totalCleanSize;
            if(appDataSize >= 50*1024*1024) {
                String[] changeSizeStr = SizeFormatter.splitSizeGb(appDataSize);
                deepCleanItem.showJunkSize(true,changeSizeStr[0] + changeSizeStr[1]);
            }else{
                deepCleanItem.showIconState(false,R.drawable.float_deepclean);
            }
        }

        //Speed item
        if(DeviceCheck.isSpeedDone()){
            speedItem.showIconState(false,R.drawable.float_speed);
        }else{
            int memoryData = MemoryUtil.getUsedPercent(getContext());
            // At 60 percent used or more, the percentage is shown, for example "72%"; below that,
            // the plain icon.
            if(memoryData >= 60) {
                speedItem.showJunkSize(true,MemoryUtil.getUsedPercent(getContext())+"%");
            }else{
                speedItem.showIconState(false,R.drawable.float_speed);
            }
        }

        //Cool item
        if(DeviceCheck.isCoolDone()){
            coolItem.showIconState(false,R.drawable.float_cool);
        }else{
            int coolData = RandomUtils.randomValue30To39();
            if(coolData >= 20) {
                coolItem.showIconState(true, R.drawable.float_cool_red);
            }else{
                coolItem.showIconState(false,R.drawable.float_cool);
            }
        }

        //Battery item
        BatteryInfo store = MyApp.getDataStore();

        // Without a BatteryInfo store the level defaults to 10, which is 50 or less, so the item
        // turns red unless the battery task is done.
        int batteryValue = 10;
        if(store != null) {
            batteryValue = store.getLevel();//电量
        }
        // Red only when the battery task is not done and the level is 50 or below; for example,
        // level 40 shows float_battary_red.
        if(DeviceCheck.isBatteryDone() || batteryValue > 50){
            batteryItem.showIconState(false,R.drawable.float_battary);
        }else{
            batteryItem.showIconState(true,R.drawable.float_battary_red);
        }

        //VIRUS item
        String VirusTime = SpUtil.getString("virus_scan_finished", null);
        String formatNowTime = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        if(DeviceCheck.isVirusDone() || ((!TextUtils.isEmpty(VirusTime)) && VirusTime.equals(formatNowTime))){
            virusItem.showIconState(false,R.drawable.float_virus);
        }else{
            virusItem.showIconState(true,R.drawable.float_virus_red);
        }
    }
    /**
     * 悬浮窗左上角金币图片和标题开关
     */
    public final void updateCoinVisibility(){
        // Can only turn coinVisible off; a later call cannot turn it back on.
        if(!ServerConfig.isDebugMode()){
            coinVisible=false;
        }
    }

    /**
     * 请求大窗口广告
     * @param codeId 广告Id
     * @param context 上下文
     */
    public final void loadAd(String codeId,Context context) {
        int screenWidth = DensityUtil.getScreenWidthPx(context);
        // The ad width is the screen width in dp less 60, for 30 dp margins on each side; for
        // example, a 360 dp wide screen gives a 300 dp ad.
        int adWidth = DensityUtil.px2dp(context, screenWidth) - 60; // 最左右边距30，共60
        AdParam adParam = AdParam.create()
                .setSize(adWidth, -2.0f) // 等比例缩放，高度填-2
                .build();
        NativeAd.loadAd(codeId, adParam, new NativerAdListener() {
            @Override
            public void onAdLoaded(String codeId, NativerAdResponse response) {
                // Returns early if adContainer is null. Any old children are removed, so a new ad
                // replaces the previous one instead of stacking on it.
                if (adContainer == null) return;
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                response.show(adContainer);
            }

            // Clicks, closes and errors are ignored, so a failed load leaves adContainer as the
            // layout defined it.
            @Override
            public void onAdClicked(String codeId) {

            }

            @Override
            public void onAdClosed(String codeId) {

            }

            @Override
            public void onError(String codeId, String msg) {

            }
        });
    }
    /**
     * floatMenu is cleared after removal, so a second call does nothing.
     */
    public void dismissMenu() {
        if (floatMenu != null) {
            SuspensionHelper.getWindowManager(getContext()).removeView(floatMenu);
            floatMenu = null;
        }
    }
    public final boolean hasOverlayPermission(Context context) {
        AppOpsManager appOpsMgr = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow is found by reflection with an (op, uid, package) signature.
            Method method = appOpsMgr.getClass().getMethod("checkOpNoThrow",
                    int.class, int.class, String.class);
            Object result = method.invoke(appOpsMgr, 10021, android.os.Process.myUid(),
                    context.getPackageName());
            // A result of 0 (AppOpsManager.MODE_ALLOWED) counts as permitted. Any exception
            // returns false, including a null service, a missing method or a non-Integer result.
            return ((Integer) result).intValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
