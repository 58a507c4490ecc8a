/*
 * Shows a screen of six device settings (self-start, usage access, notification access, floating
 * window, battery-optimization exemption, message notification), counts how many are still off and
 * sends the user to the matching system pages. loadPermissionState reads every state into fields,
 * and updatePermissionStatus turns those fields into the remaining count and the per-item labels.
 * A single-item tap opens one page. The one-tap repair button queues every missing item in
 * pendingActions and opens the first; each later regain of window focus opens one more through
 * handlePendingAction. Results come back through onActivityResult, which re-queries only the state
 * tied to the request code and then redraws everything.
 */
package com.cyrelor.word.modules.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityUtils;
import app.core.AppDialogs;
import app.core.AppEventBus;
import app.core.Analytics;
import app.core.LockScreenManager;
import app.core.MessageEvent;
import app.core.NotificationHelper;
import app.core.PermissionJumper;
import app.core.SpUtils;
import app.core.UsageStatsHelper;

/**
 * Views are injected by the companion binding class, and all seven tappable items are routed into
 * onViewClicked.
 */
public class PermissionManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_count)
    public TextView tvCount;

    @BindView(R.id.window_click)
    public TextView window_click;  //悬浮窗权限
    @BindView(R.id.notification_click)
    public TextView notification_click;   //消息通知权限
    @BindView(R.id.user_click)
    public TextView user_click;       //用户行为
    @BindView(R.id.self_click)
    public TextView self_click;      //自启动


    @BindView(R.id.tv_clean)
    public TextView tv_clean;   //一键修复按钮
    @BindView(R.id.tv_tip1)
    public TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    public TextView tv_tip2;

    @BindView(R.id.battery_click)
    public TextView battery_click;     //电量白名单
    @BindView(R.id.msg_notify_click)
    public TextView msgNotify_click;   //消息通知栏 点击权限


    public boolean windowPermitted;      //窗口权限
    public boolean usagePermitted;       //使用统计权限
    public boolean notificationPermitted;//通知栏权限
    public boolean selfStartPermitted;   //自启动权限
    /**
     * Set just before the self-start page opens and cleared on the next focus gain, where it makes
     * that gain show the auto-start confirmation dialog instead of advancing the queue.
     */
    public boolean waitingSelfStart;    //是否点击了自启动权限
    /**
     * Only while this is true does a focus gain keep working through pendingActions; every
     * single-item tap sets it back to false.
     */
    public boolean fromCleanAction;     //走的一键修复还是单项的点击事件
    /**
     * Not passed into updatePermissionStatus; this field and msgNotifyPermitted are read there
     * directly, so they must be current before each redraw.
     */
    public boolean batteryIgnored;      //判断应用是否在电量的白名单中
    public boolean msgNotifyPermitted;//消息通知栏权限

    /**
     * Rebuilt on every updatePermissionStatus call in the fixed order self-start, usage,
     * notification, window, battery, message notification; only its size and number of true
     * entries are used.
     */
    public List<Boolean> stateList = new ArrayList<>();
    /**
     * Keys of items the one-tap flow still has to open: self, back, notiinfo, floatwindow,
     * powerIgnored, msgNotify. handlePendingAction tests them in its own fixed order, not
     * insertion order, and removes a key before opening its page so the next focus gain moves on.
     */
    public List<String> pendingActions = new ArrayList<>();
    /**
     * Holds 4 only until the first updatePermissionStatus call, which sets it to the number of
     * false entries among the six states; onBackPressed posts it in an event.
     */
    public int remainingCount = 4;   //权限未修复的个数
    /**
     * Bound to the main looper; onDestroy drops anything still queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }

    @Override
    public void initViews() {
        // With from_home set, the toolbar shows a close icon and a blank title instead of the
        // default title.
        boolean boolPushFrom = getIntent().getBooleanExtra("from_home", false);
        if (boolPushFrom) {
            toolbar.setNavigationIcon(R.drawable.dialog_close);
            toolbar.setTitle(" ");
        } else {
            toolbar.setTitle("手机失去保护");
        }
        setStatusBarStyle(this, false);
        setupToolbar(toolbar, true);

        // Runs last because it ends in updatePermissionStatus, which writes to the bound views.
        loadPermissionState();
    }

    /**
     * Self-start has no system query here; it comes from the stored startself flag, which is
     * written only when the user answers the auto-start dialog. The other states are queried live,
     * and the battery state is set inside checkBatteryOptimization rather than returned.
     */
    public final void loadPermissionState() {
        selfStartPermitted = SpUtils.getBoolean(this, "startself", false);
        usagePermitted = ActivityUtils.isUsagePermitted();
        notificationPermitted = NotificationHelper.getInstance().isPermitted(this);
        msgNotifyPermitted = NotificationHelper.getInstance().isMsgNotifyPermitted(this);//是否开启消息通知栏权限
        windowPermitted = LockScreenManager.getInstance().isSupported(this);
        checkBatteryOptimization(this);
        updatePermissionStatus(selfStartPermitted, usagePermitted, notificationPermitted, windowPermitted);
    }

    /**
     * 判断是否是华为手机
     */
    public final boolean isHuaweiDevice() {
        // Compares the manufacturer with two brand strings, ignoring case; a true result makes the
        // self-start guide page receive type 4 instead of no type.
        return "Honor".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens the page for exactly one queued item, or does nothing when the queue is empty. Keys
     * are tested in the order notiinfo, back, self, powerIgnored, msgNotify, so with [self, back,
     * msgNotify] queued the usage-access page opens first. A floatwindow key has no branch,
     * because the one-tap handler removes it before this method can run.
     */
    public final void handlePendingAction() {
        //消息通知权限
        if (pendingActions.contains("notiinfo")) {
            MyApp.initialized = false;
            pendingActions.remove("notiinfo");
            // Request code 104 makes onActivityResult re-read the notification state; the guide
            // page is started right after the system page.
            NotificationHelper.getInstance().requestPermission(this, 104);
            startActivity(new Intent(this, NotiPermissiionShowActivity.class));
        } else if (pendingActions.contains("back")) {   //使用统计权限
            MyApp.initialized = false;
            pendingActions.remove("back");
            // Both launches share one try block: if the usage-access settings intent cannot be
            // started, the exception is swallowed and the guide page is skipped as well.
            try {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 103);
                startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 2));
            } catch (Exception e) {
            }
        } else if (pendingActions.contains("self")) {    //自启动权限
            MyApp.initialized = false;
            pendingActions.remove("self");
            // Makes the next focus gain show the auto-start confirmation dialog, whose callbacks
            // call back into this method for the next key.
            waitingSelfStart = true;
            PermissionJumper.requestAutoStart(this, 101);
            Intent intentNoti = new Intent(this, NotiPermissiionShowActivity.class);
            if (isHuaweiDevice()) {
                intentNoti.putExtra("type", 4);
            }
            startActivity(intentNoti);
        } else if (pendingActions.contains("powerIgnored")) {
            MyApp.initialized = false;
            pendingActions.remove("powerIgnored");
            // openHighPowerSettings catches its own failure, so the guide page is started even
            // when the battery page could not open.
            openHighPowerSettings();
            startActivity(new Intent(this,
                    NotiPermissiionShowActivity.class).putExtra("type", 3));
        } else if (pendingActions.contains("msgNotify")) {
            MyApp.initialized = false;
            pendingActions.remove("msgNotify");
            // This step starts no guide page.
            PermissionJumper.requestMsgNotify(this, 108);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            usagePermitted = UsageStatsHelper.getInstance().isPermitted(this);   //用户行为
        }
        if (requestCode == 103) {
            usagePermitted = ActivityUtils.isUsagePermitted();
        }
        if (requestCode == 104) {
            notificationPermitted = NotificationHelper.getInstance().isPermitted(this);   //通知栏权限
        }
        if (requestCode == 105) {
            windowPermitted = LockScreenManager.getInstance().isSupported(this);  //判断窗口是否悬浮
        }
        if (requestCode == 107) {
            checkBatteryOptimization(this);
        }
        if (requestCode == 108) {
            msgNotifyPermitted = NotificationHelper.getInstance().isMsgNotifyPermitted(this);
        }

        updatePermissionStatus(selfStartPermitted, usagePermitted, notificationPermitted, windowPermitted);
    }

    @Override
    public void onBackPressed() {
        Analytics.trackPageEvent("page_click_btn",
                Pair.create("purview_page_bnt_click", "return"));
        // Event 80018 carries the number of items still off, as last computed by
        // updatePermissionStatus.
        AppEventBus.getInstance().post(new MessageEvent(80018, remainingCount));
        super.onBackPressed();
        // Called after super.onBackPressed so the closing transition uses this exit animation and
        // no enter animation.
        overridePendingTransition(0, R.anim.translate_exitanim);
    }

    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, which includes each return from a settings or guide page.
        Analytics.trackEvent("power_suspension_window_show");
        Analytics.trackEvent("power_notice_show");
        Analytics.trackEvent("power_situation_show");
        Analytics.trackEvent("power_start_show");
    }


    @OnClick({R.id.window_click, R.id.notification_click, R.id.user_click, R.id.self_click, R.id.tv_clean, R.id.battery_click, R.id.msg_notify_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_click:   //自启动权限的单独点击
                MyApp.initialized = false;
                fromCleanAction = false;
                if (!selfStartPermitted) {      //自启动没有通过则跳出点击
                    // Emptying the queue keeps the self-start dialog, whose callbacks call
                    // handlePendingAction, from resuming a one-tap run.
                    pendingActions.clear();
                    waitingSelfStart = true;
                    PermissionJumper.requestAutoStart(this, 101);
                    // Unlike the one-tap and queued paths, no type extra is added here on any
                    // device.
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                Analytics.trackEvent("power_start_click");
                break;
            case R.id.notification_click:    //通知栏权限的单独点击
                MyApp.initialized = false;
                fromCleanAction = false;
                if (!notificationPermitted) {
                    NotificationHelper.getInstance().requestPermission(this, 104);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                Analytics.trackEvent("power_notice_click");
                break;
            case R.id.user_click:  //使用统计权限的单独点击
                MyApp.initialized = false;
                fromCleanAction = false;
                if (!usagePermitted) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                                103);
                        startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 2));
                    } catch (Exception e) {
                    }
                }
                Analytics.trackEvent("power_situation_click");
                break;

            case R.id.window_click:  //窗口权限的单独点击
                MyApp.initialized = false;
                fromCleanAction = false;
                if (!windowPermitted) {   //判断窗口是否悬浮
                    // Passed request code 105, the code whose branch in onActivityResult re-reads
                    // the window state.
                    LockScreenManager.getInstance().initIfNeeded(this, 105);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 1));
                }
                Analytics.trackEvent("power_suspension_window_click");
                break;

            case R.id.battery_click: //电池优化
                MyApp.initialized = false;
                fromCleanAction = false;
                // No analytics event is logged for this item or for the message-notification item.
                if (!batteryIgnored) {
                    openHighPowerSettings();
                    startActivity(new Intent(this,
                            NotiPermissiionShowActivity.class).putExtra("type", 3));
                }
                break;
            case R.id.msg_notify_click:  //消息通知栏权限的单独点击
                MyApp.initialized = false;
                fromCleanAction = false;
                if (!msgNotifyPermitted) {
                    PermissionJumper.requestMsgNotify(this, 108);
                }
                break;
            case R.id.tv_clean:    //一键修复按钮的点击
                // One-tap repair: rebuild the queue from all six states, then open exactly one
                // page in the order window, notification, usage, self-start, battery, message
                // notification, removing its key first; the rest run from onWindowFocusChanged.
                // Example: with only usage and battery off, the queue becomes [back,
                // powerIgnored], back is removed and usage access opens, leaving [powerIgnored]
                // for the next focus gain.
                fromCleanAction = true;

                Analytics.trackPageEvent("page_click_btn",
                        Pair.create("purview_page_bnt_click", "one_open"));

                pendingActions.clear();
                if (!selfStartPermitted) {  //自启动权限
                    pendingActions.add("self");
                }
                if (!usagePermitted) {      //用户使用权限
                    pendingActions.add("back");
                }
                if (!notificationPermitted) {  //通知栏权限
                    pendingActions.add("notiinfo");
                }
                if (!windowPermitted) {
                    pendingActions.add("floatwindow"); //锁屏窗口权限
                }
                if (!batteryIgnored) {
                    pendingActions.add("powerIgnored");
                }
                if (!msgNotifyPermitted) {//是否开启消息通知栏权限
                    pendingActions.add("msgNotify");
                }

                //窗口权限没开, 点击直接开
                if (!windowPermitted) {
                    MyApp.initialized = false;
                    // Removed at once, so a floatwindow key never reaches handlePendingAction.
                    pendingActions.remove("floatwindow");
                    LockScreenManager.getInstance().initIfNeeded(this, 105);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 1));
                    return;
                }

                //通知栏
                if (!notificationPermitted) {
                    MyApp.initialized = false;
                    pendingActions.remove("notiinfo");
                    NotificationHelper.getInstance().requestPermission(this, 104);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                    return;
                }

                // 判断是否可以执行获取应用使用状态
                if (!usagePermitted) {
                    MyApp.initialized = false;
                    pendingActions.remove("back");
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                                103);
                        startActivity(new Intent(this, NotiPermissiionShowActivity.class).putExtra("type", 2));

                    } catch (Exception e) {
                    }
                    // Returns even when the launch threw, leaving the remaining keys for the next
                    // focus gain.
                    return;
                }

                //自启动
                if (!selfStartPermitted) {
                    MyApp.initialized = false;
                    pendingActions.remove("self");
                    waitingSelfStart = true;
                    //弹出手机自启动权限的开启
                    PermissionJumper.requestAutoStart(this, 101);
                    Intent intent = new Intent(this, NotiPermissiionShowActivity.class);
                    if (isHuaweiDevice()) {
                        intent.putExtra("type", 4);
                    }
                    startActivity(intent);
                    return;
                }

                //电池优化
                if (!batteryIgnored) {
                    MyApp.initialized = false;
                    pendingActions.remove("powerIgnored");
                    openHighPowerSettings();
                    startActivity(new Intent(this,
                            NotiPermissiionShowActivity.class).putExtra("type", 3));
                    return;
                }

                if (!msgNotifyPermitted) {
                    MyApp.initialized = false;
                    pendingActions.remove("msgNotify");
                    PermissionJumper.requestMsgNotify(this, 108);
                    return;
                }
                // Reached only when all six states are true, in which case the queue is empty.
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns each time a settings page or the guide closes. Only the one-tap flow or a
        // pending self-start confirmation reacts, and each return advances exactly one step.
        if ((fromCleanAction || waitingSelfStart) && hasFocus) {
            // Self-start is checked before the queue: with no system query for it, the dialog asks
            // the user, and either answer stores startself, redraws the status and then opens the
            // next queued item. The first callback records it as on, the second as off.
            if (waitingSelfStart) {
                waitingSelfStart = false;  //判断是否点击了自启动的权限
                AppDialogs.showAutoStartDialog(this, () -> {
                            selfStartPermitted = true;
                            SpUtils.putBoolean("startself", true);
                            updatePermissionStatus(selfStartPermitted, usagePermitted, notificationPermitted, windowPermitted);
                            handlePendingAction();
                            Analytics.trackPageEvent("window_click_btn",
                                    Pair.create("welfare_new_task_click_btn", "purview_start_open_2"));
                        }
                        , () -> {
                            selfStartPermitted = false;
                            SpUtils.putBoolean("startself", false);
                            updatePermissionStatus(selfStartPermitted, usagePermitted, notificationPermitted, windowPermitted);
                            handlePendingAction();
                            Analytics.trackPageEvent("window_click_btn",
                                    Pair.create("welfare_new_task_click_btn", "purview_start_open_1"));
                        });
            } else {
                // 兜底   如果没有其他操作需要处理  也要显示开启按钮
                if (pendingActions.size() > 0) {
                    handlePendingAction();
                } else {
                    showEnabledButtons();
                }
            }
        }
    }


    /**
     * 打开到电池优化层
     */
    public final void openHighPowerSettings() {
        // Opens the battery-optimization app list by explicit component name with request code
        // 107; if that activity cannot be started, the exception is printed and the caller carries
        // on.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity"));
            startActivityForResult(intent, 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The four parameters come from the caller, while the battery and message-notification states
     * are read from fields. Example: with only self-start and window true, the count is 6 - 2 = 4
     * and the repair button stays visible; at 0 the tips switch to the all-fixed text and the
     * button is hidden.
     */
    public final void updatePermissionStatus(boolean startself, boolean user, boolean notification, boolean window) {
        // The list is reused, so it is emptied first; without this the size, and with it the
        // count, would grow on every call.
        if (stateList != null && stateList.size() > 0) {
            stateList.clear();
        }
        stateList.add(startself);
        stateList.add(user);
        stateList.add(notification);
        stateList.add(window);
        stateList.add(batteryIgnored);
        stateList.add(msgNotifyPermitted);

        remainingCount = stateList.size();
        for (Boolean enable : stateList) {
            if (enable) {
                remainingCount--;
            }
        }

        if (remainingCount == 0) {
            tv_tip1.setText("已全部修复");
            tv_tip2.setText(" ");
            tvCount.setText(" ");
            tv_clean.setVisibility(View.GONE);
        } else {
            tvCount.setText(remainingCount + "");
            tv_clean.setVisibility(View.VISIBLE);
        }
        // Only true items are restyled, so an item already shown as on is never turned back here.
        showEnabledState(startself, user, notification, window);
    }


    /**
     * 只在一键修复按钮下的判断使用  这个显示是个 [开启]  并且填充了背景色
     */
    public final void showEnabledButtons() {
        // Items that are on are left as showEnabledState styled them; only off items become filled
        // buttons with white text.
        tv_clean.setVisibility(View.GONE);

        if (!selfStartPermitted) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setTextColor(Color.parseColor("#FFFFFF"));
            self_click.setText("开启");
            self_click.setBackgroundResource(R.drawable.btn_clean);
        }


        if (!usagePermitted) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setTextColor(Color.parseColor("#FFFFFF"));
            user_click.setText("开启");
            user_click.setBackgroundResource(R.drawable.btn_clean);
        }


        if (!notificationPermitted) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setTextColor(Color.parseColor("#FFFFFF"));
            notification_click.setText("开启");
            notification_click.setBackgroundResource(R.drawable.btn_clean);
        }


        if (!windowPermitted) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setTextColor(Color.parseColor("#FFFFFF"));
            window_click.setText("开启");
            window_click.setBackgroundResource(R.drawable.btn_clean);
        }


        if (!batteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setTextColor(Color.parseColor("#FFFFFF"));
            battery_click.setText("开启");
            battery_click.setBackgroundResource(R.drawable.btn_clean);
        }


        if (!msgNotifyPermitted) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setTextColor(Color.parseColor("#FFFFFF"));
            msgNotify_click.setText("开启");
            msgNotify_click.setBackgroundResource(R.drawable.btn_clean);
        }


    }


    /**
     * 开启过程过中的显示,如果是  true 则显示为 [已开启] 并去除按钮的背景色
     */
    public final void showEnabledState(boolean startself, boolean user, boolean notification, boolean window) {
        if (startself) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setBackground(null);
            self_click.setText("已开启");
            self_click.setTextColor(Color.parseColor("#27C794"));
        }

        if (user) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setBackground(null);
            user_click.setText("已开启");
            user_click.setTextColor(Color.parseColor("#27C794"));
        }

        if (notification) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setBackground(null);
            notification_click.setText("已开启");
            notification_click.setTextColor(Color.parseColor("#27C794"));
        }

        if (window) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setBackground(null);
            window_click.setText("已开启");
            window_click.setTextColor(Color.parseColor("#27C794"));
        }

        // Unlike the first four items, these two take their state from fields rather than
        // parameters.
        if (batteryIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setBackground(null);
            battery_click.setText("已开启");
            battery_click.setTextColor(Color.parseColor("#27C794"));
        }

        if (msgNotifyPermitted) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setBackground(null);
            msgNotify_click.setText("已开启");
            msgNotify_click.setTextColor(Color.parseColor("#27C794"));
        }

    }

    /**
     * 验证应用是否在电量的白名单中
     */
    public final void checkBatteryOptimization(Activity activity) {
        // Below API 23 there is no battery optimization to be exempt from, so the item counts as granted.
        batteryIgnored = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The service comes from this activity and the package name from the passed activity;
            // every caller here passes this.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
            batteryIgnored = isIgnoring;
        }
    }
}
