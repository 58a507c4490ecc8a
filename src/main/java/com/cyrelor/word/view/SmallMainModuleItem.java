/*
 * A home-screen card whose behaviour depends on an integer type read from XML attributes. Each
 * type sets its own action label in refreshActionText and opens its own screen or settings page in
 * onClick. The constructor only reads attributes. Child views exist only after onFinishInflate
 * inflates the layout and initViews binds them, so the setters without null checks must not run
 * before inflation. setStatus switches between the pending and finished look, and onClick uses
 * that status to choose between a scan animation screen and a result screen. Most launches go
 * through startActivityWithPermission, which waits for the storage permission dialog.
 */
package com.cyrelor.word.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.util.List;

import app.core.Analytics;
import app.core.BatteryInfo;
import app.core.UsageAccessChecker;
import app.core.PreferenceStore;
import app.core.NoticePermissionManager;
import app.core.LockScreenManager;
import app.core.NotificationFilter;
import app.core.FeatureAccessChecker;
import app.core.PermissionHelper;

public class SmallMainModuleItem extends FrameLayout implements View.OnClickListener {

    /**
     * Status value that setStatus and onClick treat as done; any other value, including the
     * default 0, counts as not finished.
     */
    public static int STATUS_FINISHED = 2;
    public Drawable icon, labelDrawable;
    public int status = 0;
    /**
     * Types 1 to 6 are handled by refreshActionText and onClick; any other value leaves the action
     * label unchanged and makes clicks do nothing.
     */
    public int type;
    public String title;
    public ImageView imgHead;
    public TextView tvTemTitle;

    public ImageView imgLabel;
    public TextView tvAction;


    public TextView tvMainTitle, tvSubTitle, tvFinishSubTip, tvRemind, tvUsage;
    public BatteryInfo usageInfo;
    /**
     * Only the value 10 matters: for types 2 and 3 it adds an extra analytics event on click.
     */
    public int analyticsType;

    public SmallMainModuleItem(Context context) {
        this(context, null);
    }

    public SmallMainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SmallMainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw index below, so each index must match the attribute's
        // position in the MainModuleItem styleable array.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MainModuleItem, defStyleAttr, 0);

        title = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        labelDrawable = typedArray.getDrawable(1);
        // A missing type attribute gives 0, which matches no branch in refreshActionText or
        // onClick.
        type = typedArray.getInt(3, 0);
        // The values are already copied into fields and are applied to child views later, in
        // onFinishInflate.
        typedArray.recycle();

        // The whole card is clickable; initViews gives the action label the same listener, so both
        // routes reach onClick.
        setOnClickListener(this);
    }

    public void setRemindBg(int resId) {
        tvRemind.setBackgroundResource(resId);
    }

    public void setRemindTv(String remindTvContent) {
        tvRemind.setText(remindTvContent);
    }

    public void setTvUsageContent(String usageTvContent) {
        // Empty or null text keeps the previous usage label instead of blanking it.
        if (!TextUtils.isEmpty(usageTvContent))
            tvUsage.setText(usageTvContent);
    }

    public void setTvUsageVisible(int visible) {
        tvUsage.setVisibility(visible);
    }

    public void setCpuSubTv(String remindTvContent) {
        // Parses the text as HTML so markup in the tip is rendered; the null check lets this be
        // called before inflation.
        if (tvFinishSubTip != null) tvFinishSubTip.setText(Html.fromHtml(remindTvContent));
    }

    public void setSubTv(String remindTvContent) {
        if (tvFinishSubTip != null) tvFinishSubTip.setText(remindTvContent);
    }

    public void setTitle(String title) {
        this.title = title;
        // The title is stored first, so a call before inflation is still applied by
        // onFinishInflate.
        if (tvTemTitle != null) tvTemTitle.setText(title);
    }


    /**
     * Sets the action label for the card's type. For type 3 without notification listener access
     * it also hides the label image and both titles. Type 6 hides the usage text instead of
     * setting a label.
     */
    public final void refreshActionText() {
        if (type == 1) {
            //清理CPU
            tvAction.setText("立即降温");
        } else if (type == 2) {
            //降低耗电
            tvAction.setText("立即省电");
        } else if (type == 3) {
            //通知管理
            if (!NotificationFilter.Holder.getInstance().isListenerEnabled(getContext())) {
                // Without listener access the card becomes a prompt to continue, matching the
                // branch in onClick that opens the listener settings.
                tvAction.setText("继续");
                imgLabel.setVisibility(INVISIBLE);
                tvMainTitle.setVisibility(GONE);
                tvSubTitle.setVisibility(GONE);
            } else {
                tvAction.setText("查看并清理");
            }
        } else if (type == 4) {
            //加速优化
            tvAction.setText("立即加速");
        } else if (type == 5) {
            tvAction.setText("手机杀毒");
        } else if (type == 6) {
            //权限
            tvUsage.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating here rather than in the constructor means the attribute values read earlier
        // are applied only once the child views exist.
        inflate(getContext(), R.layout.main_smallmodule_item, this);
        initViews();
        // Each attribute is applied only if it was given, so the layout's own defaults remain for
        // missing ones.
        if (icon != null) imgHead.setImageDrawable(icon);
        if (!TextUtils.isEmpty(title)) tvTemTitle.setText(title);
        if (labelDrawable != null) imgLabel.setImageDrawable(labelDrawable);
    }

    /**
     * Binds the child views by id and applies the type label. It must run after inflation because
     * refreshActionText and the click registration use tvAction.
     */
    public final void initViews() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvTemTitle = (TextView) findViewById(R.id.tem_title);
        imgLabel = (ImageView) findViewById(R.id.img_label);
        tvAction = (TextView) findViewById(R.id.tv_action);

        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        TextView tv_finish_main_tip = (TextView) findViewById(R.id.tv_finish_main_tip);
        Group scanning_group = (Group) findViewById(R.id.scan_group);
        Group finish_group = (Group) findViewById(R.id.finish_group);
        TextView tvFinishMainTip = (TextView) findViewById(R.id.tv_finish_main_tip);
        tvFinishSubTip = (TextView) findViewById(R.id.tv_finish_sub_tip);
        tvRemind = (TextView) findViewById(R.id.tem_remind);
        tvUsage = (TextView) findViewById(R.id.tv_usage);
        refreshActionText();
        tvAction.setOnClickListener(this);

    }

    public void setIcon(int iconId) {
        // Resolves the resource and delegates, so the drawable is kept in the field even before
        // imgHead exists.
        setIcon(getResources().getDrawable(iconId));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (imgHead != null) imgHead.setImageDrawable(icon);
    }

    public void setAnalyticsType(int analyticsType) {
        this.analyticsType = analyticsType;
    }


    public int getStatus() {
        return status;
    }

    /**
     * The finished state hides the action label and label image and recolours both titles. Any
     * other status only shows the action label again and leaves the image visibility and title
     * colours as they were.
     */
    public void setStatus(int status) {

        this.status = status;
        if (status == STATUS_FINISHED) {
            tvAction.setVisibility(GONE);
            imgLabel.setVisibility(GONE);
            tvMainTitle.setTextColor(Color.parseColor("#1EC37B"));
            tvSubTitle.setTextColor(Color.parseColor("#6B6B6B"));
        } else {
            tvAction.setVisibility(VISIBLE);
        }
    }

    /**
     * Permissions requested by startActivityWithPermission before each launch it handles.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Chooses which permission a type 6 card asks for in onClick (1, 2 or 3); it starts at 1, and
     * other values make the click do nothing.
     */
    public int permissionType = 1;

    @Override
    public void onClick(View view) {
        // Clicks are dropped when FeatureAccessChecker refuses, before any analytics or
        // navigation.
        if (!FeatureAccessChecker.isSlowActionAllowed()) return;
        switch (type) {
            // An unfinished card opens the animation screen with type extra 1, and a finished one
            // opens the cooling screen directly; the click is logged either way.
            case 1:
                //清理CPU
                if (getStatus() == STATUS_FINISHED) {
                    startActivityWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 1));
                }
                Analytics.logEvent("home_temperature_click");

                break;
            // Type 2 follows the same finished or unfinished split; the unfinished route also
            // passes the scanned app count and a battery time tip.
            case 2:
                //降低耗电
                if (analyticsType == 10) {
                    Analytics.logEvent("home_electric_click");
                }
                if (getStatus() == STATUS_FINISHED) {
                    startActivityWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // Fills usageInfo from the app data store, because formatUsageTime reads it
                    // while the tip extra is built.
                    loadUsageInfo();
                    // app_num is the size of the app list held by NewMainFragment's scan result
                    // holder; the tip for an estimate of 2 hours 5 minutes includes both parts.
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra("type", 0)
                            .putExtra("app_num", NewMainFragment.scanResultHolder.getAppList().size())
                            .putExtra("tip", formatUsageTime()));
                }
                break;
            case 3:
                //通知管理
                if (analyticsType == 10) {
                    Analytics.logEvent("home_notice_click");
                }
                // Without listener access the system listener settings open directly, bypassing
                // the permission dialog; otherwise the list screen opens through it.
                if (!NotificationFilter.Holder.getInstance().isListenerEnabled(getContext())) {
                    getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    startActivityWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                // Clears the notification_main_point flag on every type 3 click, whichever branch
                // ran.
                PreferenceStore.putBoolean("notification_main_point", false);
                Analytics.reportEvent("HomeNotiMToolCli");
                break;
            // Same split as type 1: the unfinished route opens the animation screen with type
            // extra 7, and the finished one opens the boost screen.
            case 4:
                //加速优化
                if (getStatus() == STATUS_FINISHED) {
                    startActivityWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startActivityWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 7));
                }
                Analytics.logEvent("home_speed_click");
                break;
            case 5:
                //手机杀毒
                Intent intent1 = VirusKillActivity.createIntent(getContext());
                startActivityWithPermission(intent1);
                Analytics.logEvent("home_antivirus_click");
                break;
            // Each permission case acts and logs only when that permission is not yet in place, so
            // a click with it already granted does nothing.
            case 6:
                //权限
                switch (permissionType) {
                    case 1:
                        if (!LockScreenManager.getInstance().isSupported(getContext())) {
                            LockScreenManager.getInstance().initIfNeeded(getContext(), 105);
                            Analytics.logEvent("home_authorit_suspension_open_click");
                        }
                        break;
                    case 2:
                        if (!NoticePermissionManager.getInstance().hasPermission(getContext())) {
                            NoticePermissionManager.getInstance().requestPermission(getContext(), 1003);
                            Analytics.logEvent("home_authorit_notice_open_click");
                        }
                        break;
                    case 3:

                        if (!UsageAccessChecker.hasPermission()) {
                            Intent intent2 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            getContext().startActivity(intent2);
                            Analytics.logEvent("home_authorit_use_open_click");
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Shows the permission dialog through PermissionHelper and starts the intent only from the
     * onGranted callback, adding the source and clearbar extras at that point.
     */
    public void startActivityWithPermission(final Intent intent) {
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), permissions,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        getContext().startActivity(intent.putExtra("source", "Main").putExtra("clearbar", true));
                    }
                },
                R.string.dialog_permission_titles,
                R.string.dialog_permission_messages,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    /**
     * Copies the app data store once and keeps the copy, falling back to the shared instance if
     * cloning throws. Later calls reuse the cached object, so its estimate is taken from the first
     * load.
     */
    public final void loadUsageInfo() {
        if (usageInfo == null) {
            try {
                usageInfo = (BatteryInfo) MyApp.getDataStore().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    usageInfo = MyApp.getDataStore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (usageInfo != null) {
            formatUsageTime();
        }
    }

    /**
     * Builds the text from the first two entries of getEstimatedTime, as hours then minutes: [0,
     * 45] gives only the minutes part, while [2, 5] gives hours and minutes. usageInfo must
     * already be set, as loadUsageInfo does.
     */
    public final String formatUsageTime() {
        List<Integer> usageTime = usageInfo.getEstimatedTime();
        String text = "";
        if (usageTime.get(0) == 0) {
            text += usageTime.get(1) + " 分钟";
        } else {
            text += usageTime.get(0) + " 小时 " + usageTime.get(1) + " 分钟";
        }
        return text;
    }
}
