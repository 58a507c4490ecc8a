/*
 * MainActivity is the bottom-tab home screen: onCreate resets daily counters in SpUtils, then
 * initAll builds the tab data, adds custom tab views, fills a ViewPager with four fragments and
 * routes the launch intent. Tabs and pages stay in sync through two TabLayout bridge listeners,
 * while pageChangeListener reports an analytics event per tab title. New intents, activity
 * results, permission results and event-bus messages switch tabs, open other screens or show
 * reward dialogs. The activity registers with AppEventBus in onCreate and must unregister in
 * onDestroy. Back needs two presses within two seconds before exitWithAd shows an exit dialog or
 * sends the user to the launcher.
 */
package com.cyrelor.word.modules.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.many.happy.weather.R;
import com.cyrelor.word.bean.CoinBean;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;
import com.cyrelor.word.modules.main.fragment.MeFragment;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.qq.e.comm.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.ActivityUtils;
import app.core.PerfLogger;
import app.core.AdConfigItem;
import app.core.SpUtils;
import app.core.GoldCoinRewardDialog;
import app.core.LoginChecker;
import app.core.ToastUtil;
import app.core.ExitRedPacketDialog;
import app.core.AppLogger;
import app.core.AppContext;
import app.core.Analytics;
import app.core.ApkInstaller;
import app.core.FileUriHelper;
import app.core.RewardDialog;
import app.core.UpdateChecker;
import app.core.AppEventBus;
import app.core.ServerConfig;
import app.core.AdRequestCallback;
import app.core.LockScreenManager;
import app.core.DateUtils;
import app.core.PermissionChecker;
import app.core.RedPacketStarter;
import app.core.AdConfigManager;
import app.core.PermissionRequester;
import app.core.CalendarReminder;
import app.core.CoinAdReward;
import app.core.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MainActivity extends AbstractBaseActivity {

    /**
     * 权限被永久拒绝（不再弹出对话框）时跳转设置页使用的请求码
     */
    private final static int LOCATION_PERMISSION_NEVER_ASK_AGAIN = 1000;
    /**
     * Set true only after onCreate finishes and false in onDestroy; being static, it reflects the
     * latest instance for the whole process.
     */
    public static boolean isCreated;
    public static boolean recordCleanedSize;
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Both are null until findViews runs; onDestroy checks tabLayout before removing listeners.
     */
    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    /**
     * Kept as fields so onDestroy can remove the same listener instances that setupViewPager
     * added.
     */
    public ViewPager.OnPageChangeListener tabPageListener = null;
    public TabLayout.OnTabSelectedListener tabSelectedListener = null;
    /**
     * Filled by initTabResources and read through getTabTitles; an index here must match the same
     * index in tabIcons and in the fragment list.
     */
    public static String[] tabTitles;
    public static int[] tabIcons;
    /**
     * Held so a result for request code 4097 can be delivered straight to this fragment instead of
     * through the event bus.
     */
    public NewMainFragment mainFragment;
    public List<Fragment> fragments;
    public FragmentAdapter adapter;
    /**
     * Unregistered in onDestroy only when non-null.
     */
    public BroadcastReceiver receiver;
    /**
     * Built by showPopupDialog; the static getRewardDialog reads it from inside the listener.
     */
    public RewardDialog rewardDialog;

    //底部tab切换埋点
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The title is found by page position, so the fragment order in setupViewPager must
            // follow tabTitles; for example, position 2 gives "高级功能" and sends "features".
            String tabName = getTabTitles()[position];
            AppLogger.logWithTag("onNewIntent", "" + tabName);
            if ("首页".equals(tabName)) {
                Analytics.trackEvent("bottom_click", Pair.create("home", ""));
            } else if ("高级功能".equals(tabName)) {
                Analytics.trackEvent("bottom_click", Pair.create("features", ""));
            } else if ("赚钱".equals(tabName)) {
                Analytics.trackEvent("bottom_click", Pair.create("welfare", ""));

                Analytics.trackEvent("page_show", Pair.create("page_show", "福利页"));
                // Hides the red dot on the custom tab view inflated by addTabs; addTabs later
                // compares the stored tag_fuli_dot date with today to decide whether the dot shows
                // again.
                getTabLayout(MainActivity.this).getTabAt(position).getCustomView()
                        .findViewById(R.id.tv_tab_dot).setVisibility(View.INVISIBLE);
                //记录福利页打开日期为当天，当天不再显示红点
                SpUtils.put("tag_fuli_dot", DateUtils.formatNow(DateUtils.DATE_FORMAT));
            } else if ("我的".equals(tabName)) {
                Analytics.trackEvent("bottom_click", Pair.create("personal", ""));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 剪羊毛tab的图标
     */
    public ImageView woolIcon;
    /**
     * addTabs loads this URL with Glide into the 剪羊毛 tab icon only when it is not empty.
     */
    public String iconUrl = "";

    //当前主页日期
    public String lastThemeStamp;

    public long lastBackPressTime = 0;//上次按返回键的时间
    public boolean locationGranted = true;//地理位置是否授权
    public boolean neverAskAgain;//权限是否被永久拒绝

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The update check runs only while coarse location is not yet granted.
        if (!PermissionRequester.hasPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            UpdateChecker.INSTANCE.check(this);
        }
        // Stamps the current day so onResume can detect that the date changed while the activity
        // stayed alive.
        lastThemeStamp = DateUtils.getToday();
        Analytics.trackEvent("page_show", Pair.create("start_page_show", "冷启动"));
        PerfLogger.INSTANCE.log(this, "MainActivity onCreate start");
        AppLogger.log("==splash== -------》MainActivity onCreate");
        // Pairs with the unregister in onDestroy; onMessageEvent receives posted MessageEvents on
        // the main thread.
        AppEventBus.getDefault().register(this);


        //此处记录是否是当日第一次加载页面
        String todayDate = SpUtils.getString("TodayDate");
        // When no date is stored or it is not today, the daily ad count and lucky-rotate flag are
        // reset and TodayDate is rewritten, so the reset happens at most once per day.
        if (StringUtil.isEmpty(todayDate) || !DateUtils.isToday(todayDate)) {
            //次数
            SpUtils.put("WatchAdTimes", 0);
            SpUtils.put("TodayDate", DateUtils.getToday());
            SpUtils.put("TASK_REWARD_LUCKY_ROTATE", false);
        }

        // 初始化界面
        initAll();
        // A sticky post is kept by the bus, so subscribers that register later, such as fragments
        // created by the pager, still receive code 80030.
        AppEventBus.getDefault().postSticky(new MessageEvent<>(80030));
        AppLogger.log("initApp7");
        isCreated = true;
        PerfLogger.INSTANCE.log(this, "MainActivity onCreate end");
    }


    @Override
    public void onStart() {
        super.onStart();
        PerfLogger.INSTANCE.log(this, "MainActivity onStart");
    }


    /**
     * Order matters: tab titles and icons must exist before addTabs and setupViewPager read them,
     * views must be found before tabs are added, and handleIntent runs last because it uses the
     * pager and tab 2.
     */
    public final void initAll() {

        //初始化Tab数据
        initTabResources();
        //初始化组件
        findViews();
        //检查更新
        if (LoginChecker.isLoggedIn(this)) {
            // checkUpdate checks the login state again and picks install or file-grant itself.
            checkUpdate(this);
        }
        //设置Tabs
        addTabs(tabTitles, tabIcons);
        //设置ViewPager
        setupViewPager();

        //命令处理
        handleIntent(getIntent());
    }

    public void initTabResources() {
        // Position 2 is the tab that several intent and event paths jump to.
        tabTitles = new String[]{"首页", "更多", "高级功能", "我的"};
        tabIcons = new int[]{R.drawable.main_tab_home, R.drawable.main_tab_more, R.drawable.main_tab_function, R.drawable.main_tab_mine};
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("==splash== -------》MainActivity onRemuse");
        PerfLogger.INSTANCE.logResume(this, "MainActivity onResume");
        // If the day changed since the last stamp, for example when the activity was left open
        // past midnight, the stamp is renewed and the activity is recreated.
        if (!TextUtils.equals(lastThemeStamp, DateUtils.getToday())) {
            lastThemeStamp = DateUtils.getToday();
            recreate();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 退出前尝试弹出现金红包弹窗，否则直接回到桌面
     */
    public final void exitWithAd() {
        // Goes straight to the launcher when not in debug mode, when slot 10005 has no config, or
        // when its placement is closed.
        AdConfigItem adSlot = AdConfigManager.getAdConfig("10005");
        if (!ServerConfig.isDebugMode() || null == adSlot || AdConfigManager.isPlacementClosed(adSlot.getPosId())) {
            goHome();
            return;
        }

        // A second gate from PermissionChecker; without it the exit dialog is skipped.
        boolean hasPermission = PermissionChecker.canShowRedPacket(1);
        if (!hasPermission) {
            goHome();
            return;

        } else {
            // Confirm opens the red-packet follow-up window with type 1, close goes to the
            // launcher; the dialog itself never finishes the activity.
            ExitRedPacketDialog.show(MainActivity.this, new ExitRedPacketDialog.ExitDialogListener() {
                @Override
                public void onConfirm() {
                    RedPacketStarter.showWindowAfterRedPacket(MainActivity.this, 1);

                }

                @Override
                public void onClose() {

                    MainActivity.this.goHome();
                }
            });
            Analytics.trackEvent("window_show", Pair.create("physical_cash_window", "退出现金红包前弹窗"));

        }

        return;
    }

    //跳转回到手机桌面
    public final void goHome() {
        // No launch once the activity is destroyed.
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }
        // ACTION_MAIN with CATEGORY_HOME starts the launcher, which puts the app in the background
        // without finishing this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    public static void callGoHome(MainActivity mainActivity) {
        mainActivity.goHome();
    }

    public final void findViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }


    /**
     * Each title gets a main_tab_item custom view holding its text, icon and a red-dot view;
     * titles and icons are read by the same index, so both arrays need equal length.
     */
    public final void addTabs(String[] tabText, int[] tabIcon) {
        for (int i = 0; i < tabText.length; i++) {
            String text = tabText[i];
            TabLayout.Tab tab = tabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            tab.setCustomView(view);
            TextView tv_des = view.findViewById(R.id.tv_des);
            tv_des.setText(tabText[i]);
            ImageView textimg = view.findViewById(R.id.iv_top);
            TextView textView = view.findViewById(R.id.tv_tab_dot);
            // The dot is made visible when the date stored under the tab's key differs from
            // today's formatted date; the key is written when that tab's page is opened.
            if ("福利".equals(text)) {

                //福利图标红点显示，若存储的福利打开日期为今天则不显示
                if (!DateUtils.formatNow(DateUtils.DATE_FORMAT).equals(SpUtils.getString("tag_fuli_dot"))) {
                    textView.setVisibility(View.VISIBLE);
                }

            }

            if ("狗狗庄园".equals(text)) {
                if (!DateUtils.formatNow(DateUtils.DATE_FORMAT).equals(SpUtils.getString("tag_datizhuanqian_dot"))) {
                    textView.setVisibility(View.VISIBLE);
                }

            }

            if ("剪羊毛".equals(text)) {
                // The ImageView is kept in woolIcon so the icon can be addressed after the tabs
                // are built.
                woolIcon = textimg;
                if (null != woolIcon && !TextUtils.isEmpty(iconUrl)) {
                    Glide.with(this).load(iconUrl).apply(new RequestOptions()).into(woolIcon);
                }
            }

            textimg.setImageResource(tabIcon[i]);
            // Only the first tab is added as selected, matching page 0 that the pager shows first.
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }
    }

    public final void setupViewPager() {
        // Four fragments are added in title order: NewMainFragment, the KsAdSDK content page,
        // FunctionFragment and MeFragment.
        fragments = new ArrayList<>(tabTitles.length);
        mainFragment = new NewMainFragment();
        fragments.add(mainFragment);
        fragments.add(createAdFragment());
        fragments.add(new FunctionFragment());
        fragments.add(new MeFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // One listener moves the selected tab when the pager pages, the other moves the pager when
        // a tab is tapped; together they keep both in step.
        tabPageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        viewPager.addOnPageChangeListener(tabPageListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With four fragments the limit is 3, so every page stays alive and switching tabs never
        // rebuilds a fragment.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // A launch flagged with phone_activity, or with from set to lock_screen_activity, opens
        // page 2; onNewIntent repeats the same check.
        boolean isPhoneActivity = getIntent().getBooleanExtra("phone_activity", false);
        boolean isLockScreenActivity = false;
        if (null != getIntent().getExtras() && getIntent().getExtras().containsKey("from")) {
            String from = getIntent().getExtras().getString("from");
            if (!TextUtils.isEmpty(from) && "lock_screen_activity".equals(from)) {
                isLockScreenActivity = true;
            }
        }

        if (isPhoneActivity || isLockScreenActivity) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Builds a KsScene and returns the Fragment of the KsAdSDK content page loaded for it; the
     * result fills the second pager slot.
     */
    public final Fragment createAdFragment() {
        KsScene kuaishoupage = new KsScene.Builder(0L) // 场景ID 必填
                .build();
        return KsAdSDK.getLoadManager().loadContentPage(kuaishoupage).getFragment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("首页结果回调 onActivityResult resultCode = " + resultCode);
        // Request code 4098 comes from the lock_main path in handleIntent; 4097 goes to
        // mainFragment directly, or to the bus when the fragment is missing; 4099 posts 80032 only
        // when LockScreenManager supports this device.
        if (requestCode == 4097) {
            AppLogger.log("发起壁纸结果回调 onActivityResult resultCode = " + resultCode);
            if (null != mainFragment) {
                mainFragment.receiveMessage(new MessageEvent(80030));
            } else {
                AppEventBus.getDefault().post(new MessageEvent(80030));
            }
        } else if (requestCode == 4098) {
            showGoldDialog();
        } else if (requestCode == 4099) {
            if (LockScreenManager.getInstance().isSupported(this)) {
                AppEventBus.getDefault().post(new MessageEvent(80032));
            }
        }
    }

    public final void showGoldDialog() {
        AppLogger.log("showGoldDialog 1");
        // Returns early outside debug mode, and when a gold-coin dialog is already showing, so two
        // dialogs never stack.
        if (!ServerConfig.isDebugMode()) {
            AppLogger.log("showGoldDialog 2");
            return;
        }
        if (GoldCoinRewardDialog.getDialog() != null && GoldCoinRewardDialog.getDialog().isShowing()) {
            AppLogger.log("showGoldDialog 3");
            return;
        }

        // Registers a callback for task 10003; on success the reward data is wrapped in a
        // CoinBean, its coin count is passed with "10003" and 100 to GoldParameterHelper, and the
        // reward dialog is shown; a failure shows nothing.
        AdConfigManager.addTaskListener("10003", new AdRequestCallback() {
            @Override
            public void onSuccess(@NotNull CoinAdReward result2) {
                CoinBean coinBean = new CoinBean(result2.getData());
                GoldParameterHelper parameterHelper = new GoldParameterHelper(coinBean.getCoin()
                        , "10003", 100);

                GoldCoinRewardDialog.showRewardDialogWithListener(MainActivity.this, parameterHelper, new GoldCoinRewardDialog.DoubleListener() {
                    @Override
                    public void onDoubleClick() {

                    }

                });
            }

            @Override
            public void onFailed(int code, @NotNull String msg) {

            }
        });
    }


    /**
     * 物理返回
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理返回
     */
    public void handleBackPress() {
        //连续2次则退出
        long currentTimeMillis = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast; for example,
        // presses at t and t+1500 ms exit, while t and t+2500 ms show the toast again and restamp.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            exitWithAd();
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.log("==splash== -------》MainActivity onDestory");
        isCreated = false;
        // The try block lets an exception from unregistering be printed while super.onDestroy
        // still runs.
        try {

            if (AppEventBus.getDefault().isRegistered(this)) {
                AppEventBus.getDefault().unregister(this);
            }

            // Removes the listener instances from setupViewPager only when findViews has set
            // tabLayout.
            if (null != tabLayout) {
                viewPager.removeOnPageChangeListener(tabPageListener);
                viewPager.removeOnPageChangeListener(pageChangeListener);
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            isCreated = false;
            if (null != receiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 80023 opens page 2, 80027 moves the whole task to the background without finishing
        // it, and 80029 toggles CameraFlashManager.
        if (event.getType() == 80023) {
            selectTab(2);
        } else if (event.getType() == 80027) {
            moveTaskToBack(true);
        } else if (event.getType() == 80029) {
            app.core.CameraFlashManager.getInstance(this).toggle();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        AppLogger.logWithTag("onNewIntent1", "onNewIntent");
        super.onNewIntent(intent);
        if (intent == null) return;

        boolean isPhoneActivity = intent.getBooleanExtra("phone_activity", false);
        boolean isLockScreenActivity = false;
        if (null != intent.getExtras() && intent.getExtras().containsKey("from")) {
            String from = intent.getExtras().getString("from");
            if (!TextUtils.isEmpty(from) && "lock_screen_activity".equals(from)) {
                isLockScreenActivity = true;
            }
        }
        if (isPhoneActivity || isLockScreenActivity) {
            viewPager.setCurrentItem(2);
        }
        // With the language extra the intent is started again and this instance finishes, so the
        // screen is rebuilt from scratch.
        boolean readyRestart = intent.getBooleanExtra("language", false);
        if (readyRestart) {
            startActivity(intent);
            finish();
        } else {
            // setIntent makes later getIntent calls return this intent before it is routed.
            setIntent(intent);
            handleIntent(intent);
            // A stored MainType selects that tab once and is then reset to 0, so it is not applied
            // again; for example, MainType 3 selects "我的".
            if (0 != SpUtils.getInt("MainType", 0)) {
                int main_Type = SpUtils.getInt("MainType", 0);
                tabLayout.getTabAt(main_Type).select();
                SpUtils.put("MainType", 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // For code 9562 the loop stops at the first denied permission other than
        // ACCESS_FINE_LOCATION, setting locationGranted false, and sets neverAskAgain when no
        // rationale may be shown; a denied fine-location entry is passed over. For example, coarse
        // granted and fine denied leaves locationGranted true.
        if (requestCode == 9562) {

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        locationGranted = false;
                        boolean isDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!isDenied) {
                            neverAskAgain = true;
                        }
                        break;
                    }
                } else {
                    locationGranted = true;
                }
            }

            // A permanent denial opens the settings page with request code 1000.
            if (neverAskAgain) {
                PermissionRequester.goToPermission(this, LOCATION_PERMISSION_NEVER_ASK_AGAIN);
            }
            // Granted posts 80015; a denial that can still be asked again shows a toast; a
            // permanent denial only opens settings.
            if (locationGranted) {
                AppEventBus.getDefault().post(new MessageEvent<>(80015));
            } else if (!neverAskAgain) {
                ToastUtil.show("授权失败");
            }
        }

        // Code 0 is the one requestCalendarPermission uses from showPopupDialog; a grant result of
        // 0 equals PERMISSION_GRANTED, and the reminder runs from 19:00 to 20:00 today.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_CALENDAR)) {
                    if (grantResult == 0) {
                        //明确授权
                        CalendarReminder.addReminder(AppContext.getContext(),
                                "多乐天气签到提醒",
                                "每日签到领领金币，天天参与赚零花",
                                getHourTimestamp(19),
                                getHourTimestamp(20),
                                0);
                    }
                }

            }
        }

    }

    /**
     * 签到奖励弹框
     */
    public void showPopupDialog() {
        // Double closes the dialog and starts coin doubling with 2; sign logs a click and closes
        // it.
        rewardDialog = new RewardDialog(this, new RewardDialog.RewardDialogListener() {
            @Override
            public void onDoubleClick() {
                getRewardDialog(MainActivity.this).dismiss();
                RedPacketStarter.doubleCoins(MainActivity.this, 2);
            }

            @Override
            public void onSignClick() {
                Analytics.trackClick("qdtcgb_clicked");
                rewardDialog.dismiss();
            }

            @Override
            public void onWarnToggled(boolean isChecked) {
                // This is called on any checkbox change, checked or not; only a checked box
                // requests with code 0, which onRequestPermissionsResult handles.
                if (isChecked) {
                    requestCalendarPermission(0);
                }
                Analytics.trackClick("qdtxrlan_clicked");
            }
        });
        rewardDialog.show();
    }

    public static RewardDialog getRewardDialog(MainActivity mainActivity) {
        return mainActivity.rewardDialog;
    }


    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * tab组件
     */
    public static TabLayout getTabLayout(MainActivity mainActivity) {
        return mainActivity.tabLayout;
    }

    public static String[] getTabTitles() {
        return tabTitles;
    }

    /**
     * 获取当天指定整点的时间戳
     */
    public final Long getHourTimestamp(int hour) {
        // Adding zero days leaves the date as is; the hour is set and minutes, seconds and
        // milliseconds are zeroed, so hour 19 gives today at 19:00:00.000 local time in
        // milliseconds.
        Calendar startCal = Calendar.getInstance();
        startCal.add(Calendar.DAY_OF_YEAR, 0);
        startCal.set(Calendar.HOUR_OF_DAY, hour);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        return startCal.getTimeInMillis();
    }

    public final void handleIntent(Intent intent) {
        // The NotificationBar value picks one route and returns: act_fuli shows page 0, lock_main
        // opens MagnifyActivity for result 4098, and home only logs. Otherwise action 4097 opens
        // ScanDetialJunkActivity, and floatBall opens NewBoostActivity without returning, so
        // jumpActive is still checked.
        String type = intent.getStringExtra("NotificationBar");
        AppLogger.log("首页处理intent type = " + type);
        if ("act_fuli".equals(type)) {
            viewPager.setCurrentItem(0);
            return;
        } else if ("lock_main".equals(type)) {
            startActivityForResult(new Intent(this, MagnifyActivity.class).putExtra("from", "home"), 4098);
            return;
        } else if ("home".equals(type)) {
            Analytics.trackEvent("real_active", null, null, null);
            Analytics.trackClick("LongNoticeHomeCli");
            return;
        } else if (intent.getIntExtra("action", 0) == 4097) {
            startActivity(new Intent(this, ScanDetialJunkActivity.class));
            return;
        } else if (intent.getBooleanExtra("floatBall", false)) {
            Analytics.trackEvent("real_active", null, null, null);
            startActivity(new Intent(this, NewBoostActivity.class));
        }

        if (intent.getBooleanExtra("jumpActive", false)) {
            // Selecting tab 2 also moves the pager through tabSelectedListener.
            tabLayout.getTabAt(2).select();
        }

    }

    /**
     * 监测升级
     */
    public static void checkUpdate(Context context) {
        AppLogger.log("======检查版本...");
        // When logged in, the context is cast to Activity, so callers must pass an Activity;
        // otherwise a stored APK that passes isValidApk gets a file URI grant through the app's
        // provider authority.
        if (LoginChecker.isLoggedIn(context)) {
            ApkInstaller.getInstance().install((Activity) context);
        } else {
            File apk = ApkInstaller.getApkFile(context);
            if (apk != null && ApkInstaller.isValidApk(apk)) {
                FileUriHelper.grantFileUri(context, "com.many.happy.weather.provider", apk);
            }
        }
    }

    /**
     * True only when every given permission is granted; an empty list returns true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Requests both calendar permissions when either is missing, with the answer arriving in
     * onRequestPermissionsResult under the same code; when both are already granted, the reminder
     * for the same 19:00 to 20:00 window is added at once.
     */
    public void requestCalendarPermission(int requestCode) {
        if (!hasPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, requestCode);
        } else {
            // 已经有权限了，执行日历操作
            CalendarReminder.addReminder(AppContext.getContext(),
                    "多乐天气签到提醒",
                    "每日签到领领金币，天天参与赚零花",
                    getHourTimestamp(19),
                    getHourTimestamp(20),
                    0);
        }
    }
}
