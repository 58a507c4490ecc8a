/*
 * A home-screen card view that reads its title, icon, feature type and layout style from XML
 * attributes, inflates a thin or wide layout into itself, and opens a feature page when tapped.
 * The constructor stores the attributes, then onFinishInflate inflates the chosen layout, binds
 * the child views and fills in the fixed action and message text for some types. onClick switches
 * on type to pick the target page. Many branches go through startWithPermission, which starts the
 * page only after storage permission is granted. Static fields on NewMainFragment are shared state
 * here: its scanResultHolder supplies the app list, and some branches set its qqVideoScanned flag.
 */
package com.cyrelor.word.view.floatingview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.bigfile.BigFileActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.util.List;

import app.core.Analytics;
import app.core.AppInstallChecker;
import app.core.AppKiller;
import app.core.BatteryInfo;
import app.core.FeatureAccessChecker;
import app.core.NotificationFilter;
import app.core.PermissionHelper;
import app.core.PreferenceStore;
import app.core.AppInfo;
import app.core.ToastUtils;

public class NewMainSmallItem_1 extends RelativeLayout implements View.OnClickListener {
    /**
     * Compared with status in onClick for types 1 to 3: when equal, the card opens the feature
     * page directly instead of the CleanAnimActivity page.
     */
    public static int STATUS_DONE = 2;
    public ImageView iconView;
    public String title;
    public Drawable iconDrawable;
    public TextView msgView;
    public TextView titleView;
    public TextView actionView;
    public int type;
    /**
     * Starts at 0, so types 1 to 3 take the CleanAnimActivity path until setStatus(STATUS_DONE) is
     * called.
     */
    public int status = 0;
    /**
     * 1 selects the thin layout and 2 the wide one; any other value also falls back to thin. The
     * default is 1 when the attribute is absent.
     */
    public int layoutStyle;
    /**
     * Battery snapshot filled lazily by loadInfo and kept once set; formatTimeText reads it.
     */
    public BatteryInfo info;

    /**
     * Passed to PermissionHelper on every launch that goes through startWithPermission or
     * launchIntent.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public NewMainSmallItem_1(Context context) {
        this(context, null);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NewMainSmallItem_1, defStyleAttr, 0);

        // Attributes are read by position in the styleable array: icon 0, title 1, type 2 (default
        // 0) and layoutStyle 3 (default 1). A type of 0 matches no case in onClick, so tapping
        // such a card does nothing.
        title = ta.getString(1);
        iconDrawable = ta.getDrawable(0);
        type = ta.getInt(2, 0);
        layoutStyle = ta.getInt(3, 1);
        // Every attribute read has to finish before recycle, since the TypedArray must not be used
        // afterwards.
        ta.recycle();

        // The card is its own click listener, so a tap anywhere on it goes to onClick.
        setOnClickListener(this);
    }

    /**
     * A null or empty string leaves the current message unchanged; otherwise the text is rendered
     * as HTML.
     */
    private void setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            msgView.setText(Html.fromHtml(str));
        }
    }

    /**
     * First tries a clone of the shared data store. If cloning throws, it falls back to the shared
     * instance itself, and if that also throws, info stays null and no formatting happens. Once
     * info is set, later calls skip the lookup.
     */
    public final void loadInfo() {
        if (info == null) {
            try {
                info = (BatteryInfo) MyApp.getDataStore().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    info = MyApp.getDataStore();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        if (info != null) {
            formatTimeText();
        }
    }

    public final void openCleanList() {
        List<AppInfo> datas = NewMainFragment.scanResultHolder.getAppList();
        // A null or empty scan result does nothing; otherwise the listed apps' processes are
        // killed asynchronously.
        if (datas != null && datas.size() > 0) {
            AppKiller.killProcessesAsync(getContext(), datas, null);
        }
    }

    /**
     * Needs info to be non-null, and the estimate list needs at least two entries: index 0 is
     * hours and index 1 is minutes. For [0, 45] it returns "45 分钟", and for [2, 5] it returns "2
     * 小时 5 分钟". In onClick, loadInfo runs first to set info.
     */
    public final String formatTimeText() {
        List<Integer> time = info.getEstimatedTime();
        if (time.get(0) == 0) {
            return time.get(1) + " 分钟";
        }
        return time.get(0) + " 小时 " + time.get(1) + " 分钟";
    }

    /**
     * Must run after the layout is inflated into this view, or the lookups find nothing.
     * actionView is only looked up for the wide style, so it stays null on thin cards.
     */
    public final void bindViews() {
        iconView = (ImageView) findViewById(R.id.item_iv_icon);
        titleView = (TextView) findViewById(R.id.item_tv_title);
        msgView = (TextView) findViewById(R.id.item_tv_msg);
        if (layoutStyle == 2) {
            actionView = (TextView) findViewById(R.id.item_tv_action);
            // Types 3 and 10 change only the action label, while types 13 and 100 to 102 set both
            // the label and the message. On a thin card, only type 13 changes the message.
            if (type == 3) {
                actionView.setText("立即省电");
            } else if (type == 10) {
                actionView.setText("立即压缩");
            } else if (type == 13) {
                actionView.setText("立即优化");
                msgView.setText("快来优化一下网络速度吧");
            } else if (type == 100) {
                actionView.setText("立即返利");
                msgView.setText("吃喝玩乐，样样省钱");
            } else if (type == 101) {
                actionView.setText("立即刮卡");
                msgView.setText("刮中即得，最高可得888元");
            } else if (type == 102) {
                actionView.setText("立即答题");
                msgView.setText("冲顶答题瓜分100万金币");
            }
        } else if (type == 13) {
            msgView.setText("立即优化");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        int layout = layoutStyle == 1 ?
                R.layout.layout_item_newmain_thin : (layoutStyle == 2 ?
                R.layout.layout_item_newmain_wide : R.layout.layout_item_newmain_thin);
        // Inflating with this as the root makes the layout's views children of the card.
        // onFinishInflate runs only when the card comes from XML, so that is when these views
        // exist.
        inflate(getContext(), layout, this);
        bindViews();

        // The attribute icon and title replace the layout's defaults only when they were given.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        // When the check fails, the tap is ignored with no page opened and no event logged.
        if (!FeatureAccessChecker.isFastActionAllowed()) {
            return;
        }
        switch (type) {
            case 1: {
                // Done cards open the feature page with no process kill. Otherwise the animation
                // page opens with refresh true, so the scanned processes are killed before the
                // page starts. The "type" extra picks the animation: 7 here, 1 for type 2 and 0
                // for type 3.
                if (getStatus() == STATUS_DONE) {
                    launchIntent(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 7), true);
                }
                Analytics.logEvent("page_click_btn", Pair.create("speed", ""));
                break;
            }
            case 2: {
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "手机降温"));
                if (getStatus() == STATUS_DONE) {
                    launchIntent(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 1), true);
                }
                break;
            }
            case 3: {
                Analytics.logEvent("page_click_btn", Pair.create("electric", ""));
                if (getStatus() == STATUS_DONE) {
                    launchIntent(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // Must come before formatTimeText below, which reads info.
                    loadInfo();
                    {
                        List<AppInfo> datas = NewMainFragment.scanResultHolder.getAppList();
                        // The app count sent to the animation page is the scanned list size, or 1
                        // when the list is null or empty. With 0 scanned apps, app_num is 1.
                        int bg_running_num = datas != null && datas.size() > 0 ? datas.size() : 1;
                        startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                                .putExtra("type", 0).putExtra("app_num", bg_running_num).putExtra("tip", formatTimeText()), true);
                    }
                }
                break;
            }
            case 4: {
                launchIntent(VirusKillActivity.createIntent(getContext()));
                Analytics.logEvent("page_click_btn", Pair.create("antivirus", ""));
                break;
            }
            case 5: {
                // Types 5, 6, 14 and 15 set the shared scan flag before opening their page, and
                // they start it directly without the permission dialog.
                NewMainFragment.qqVideoScanned = true;
                Intent intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "深度清理"));
                break;
            }
            case 6: {
                NewMainFragment.qqVideoScanned = true;
                Intent intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                Analytics.logSimpleEvent("home_video_clear_click");
                break;
            }
            case 7: {
                // When the checked app is missing, a toast is shown instead of a page, but the
                // click is still logged.
                if (AppInstallChecker.isWeChatInstalled()) {
                    Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                Analytics.logEvent("page_click_btn", Pair.create("wechat", ""));
                break;
            }
            case 8: {
                if (AppInstallChecker.isQqInstalled()) {
                    Intent intent = new Intent(getContext(), QQCleanActivity.class);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                Analytics.logEvent("page_click_btn", Pair.create("qq", ""));
                break;
            }
            case 9: {
                Intent intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "大文件管理"));
                break;
            }
            case 10: {
                Intent intent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent);
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "视频压缩"));
                break;
            }
            case 11: {
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "通知栏清理"));
                // When the notification listener is not enabled, MyApp.initialized is cleared and
                // the system listener settings screen opens. Otherwise the list page opens through
                // the permission flow. The dot flag is cleared in both cases.
                if (!NotificationFilter.Companion.getInstance().isEnabled(getContext())) {
                    MyApp.initialized = false;
                    getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    launchIntent(new Intent(getContext(), NotificationListActivity.class));
                }
                PreferenceStore.putFlag("notification_main_point", false);

                Analytics.logScreenEvent("HomeNotiMToolCli");

                break;
            }
            case 12: {
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "软件管理"));
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;
            }
            case 13: {
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "网络提速"));
                getContext().startActivity(new Intent(getContext(), NetSpeedTestActivity.class));
                break;
            }
            case 14: {
                if (AppInstallChecker.isDouyinInstalled()) {
                    NewMainFragment.qqVideoScanned = true;
                    // The sv_clean_type extra tells ShortVideoCleanAct which variant to run; case
                    // 15 passes 11012.
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra("sv_clean_type", 11011));
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "抖音专清"));
                break;
            }
            case 15: {
                if (AppInstallChecker.isKuaishouInstalled()) {
                    NewMainFragment.qqVideoScanned = true;
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra("sv_clean_type", 11012));
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                Analytics.logEvent("page_click_btn", Pair.create("home_page_btn_click", "快手专清"));
                break;
            }
        }
    }

    // Asks for storage permission, then optionally opens the clean list and starts the given page.
    public final void startWithPermission(final Intent intent, final boolean refresh) {
        // The callback runs only on grant, so if permission is refused, no page opens and no
        // processes are killed.
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), permissions,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        // The refresh runs before startActivity, so the process kill has already
                        // started when the page opens. Every intent sent this way gets the source
                        // and clearbar extras added.
                        if (refresh) refreshFrom(NewMainSmallItem_1.this);
                        getContext().startActivity(intent
                                .putExtra("source", "Main")
                                .putExtra("clearbar", true));
                    }
                }, R.string.dialog_permission_titles, R.string.dialog_permission_messages,
                R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    /**
     * Static entry point that runs openCleanList on the given card; the permission callback uses
     * it with this card.
     */
    public static void refreshFrom(NewMainSmallItem_1 card) {
        card.openCleanList();
    }

    /**
     * Same permission dialog and extras as startWithPermission, but without the refresh, so no
     * processes are killed.
     */
    public void launchIntent(Intent intent) {
        startWithPermission(intent, false);
    }
}
