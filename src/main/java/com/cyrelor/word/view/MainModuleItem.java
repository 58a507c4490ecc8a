/*
 * A home-screen card that shows an icon, title and label from XML attributes or setters, and turns
 * a click into the tool launch matching its type code. The constructor reads the attributes.
 * onFinishInflate then inflates the layout, binds the views through initViews and applies any
 * stored icon, title and label. Only after that may setStatus, setTvUsageContent and
 * setTvUsageVisible run, because they use the bound views without null checks. Clicks on the card
 * and on its action text both reach onClick, which branches on type and status and sends most
 * launches through startWithPermission, so the target starts only from the permission callback.
 */
package com.cyrelor.word.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.core.AppItem;
import app.core.BatteryInfo;
import app.core.FeatureAccessChecker;
import app.core.LockScreenManager;
import app.core.NoticePermissionManager;
import app.core.NotificationFilter;
import app.core.PermissionHelper;
import app.core.PrefsUtils;
import app.core.UsageAccessUtils;

public class MainModuleItem extends FrameLayout implements View.OnClickListener {
    /**
     * Status value for which setStatus hides the action text and onClick opens a module's own
     * activity directly instead of the CleanAnimActivity route.
     */
    public static int STATUS_DONE = 2;
    public TextView tvTitle;
    public int status;
    /**
     * Filled once by loadUsageData and read by getUsageText; it stays null until loadUsageData
     * succeeds.
     */
    public BatteryInfo usageData;
    /**
     * Permission set that startWithPermission asks for; the constructor sets it to the single
     * external storage write permission.
     */
    public String[] permissions;
    public LinearLayout llPermission;
    public TextView tvAction;
    public ImageView imgPermission;
    public TextView tvMainTitle;
    public TextView tvSubTitle;
    // 1: overlay permission, 2: notification permission, 3: usage access
    public int permissionType;
    public ImageView imgLabel;
    public ImageView imgHead;
    public Drawable icon, labelDrawable;
    public String title;
    /**
     * Module code from the XML type attribute, 0 when absent; values 1 to 6 pick the label in
     * updateActionText and the branch in onClick, and any other value leaves both untouched.
     */
    public int type;
    public TextView tvUsage;

    public void setAnalyticsType(int type) {

    }

    /**
     * Sets the action label for the current type. Type 3 without notification listener access
     * instead switches the card to its permission prompt: it shows the permission row and hides
     * the label image and both titles. Type 6 only hides the usage text, and types outside 1 to 6
     * change nothing.
     */
    public final void updateActionText() {
        if (type == 1) {
            tvAction.setText("\u7acb\u5373\u964d\u6e29");
        } else if (type == 2) {
            tvAction.setText("\u7acb\u5373\u7701\u7535");
        } else if (type == 3) {
            if (!NotificationFilter.Companion.getInstance().isEnabled(getContext())) {
                tvAction.setText("\u7ee7\u7eed");
                imgPermission.setImageResource(R.drawable.module_notification_no_permission);
                llPermission.setVisibility(VISIBLE);
                imgLabel.setVisibility(INVISIBLE);
                tvMainTitle.setVisibility(GONE);
                tvSubTitle.setVisibility(GONE);
            } else {
                tvAction.setText("\u67e5\u770b\u5e76\u6e05\u7406");
            }
        } else if (type == 4) {
            tvAction.setText("\u7acb\u5373\u52a0\u901f");
        } else if (type == 5) {
            tvAction.setText("\u7acb\u5373\u4fee\u590d");
        } else if (type == 6) {
            tvUsage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs from onFinishInflate after the layout has been inflated, so each lookup finds its
     * child; updateActionText must come after the lookups because it writes to these views.
     */
    public final void initViews() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvTitle = (TextView) findViewById(R.id.tem_title);
        imgLabel = (ImageView) findViewById(R.id.img_label);
        tvAction = (TextView) findViewById(R.id.tv_action);
        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        imgPermission = (ImageView) findViewById(R.id.img_permission);
        llPermission = (LinearLayout) findViewById(R.id.ll_permission);

        tvUsage = (TextView) findViewById(R.id.tv_usage);

        updateActionText();
        // The action text gets the same listener as the whole card, so a tap on either runs
        // onClick.
        tvAction.setOnClickListener(this);

    }

    /**
     * Keeps an existing usageData. When it is null, this first tries a clone of the shared store
     * and, if that throws, the store itself; getUsageText is only reached when one of these
     * produced a value.
     */
    public final void loadUsageData() {
        if (usageData == null) {
            // Falls back to the shared instance when cloning fails
            try {
                usageData = (BatteryInfo) MyApp.getDataStore().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    usageData = MyApp.getDataStore();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        if (usageData != null) {
            getUsageText();
        }
    }

    /**
     * Builds the tip from the two-element estimate: element 0 is the leading count and element 1
     * the trailing one, each followed by its own suffix. For [0, 45] only 45 and the second suffix
     * are returned; for [2, 5] the text has 2 with the first suffix, then 5 with the second.
     * Requires usageData to be set.
     */
    public final String getUsageText() {
        List<Integer> list = usageData.getEstimatedTime();
        if (list.get(0) == 0) {
            return list.get(1) + " \u5206\u949f";
        } else {
            return list.get(0) + " \u5c0f\u65f6 " + list.get(1) + " \u5206\u949f";
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing while FeatureAccessChecker reports that slow actions are not
        // allowed.
        if (!FeatureAccessChecker.isSlowActionAllowed()) {
            return;
        }
        switch (type) {
            case 1: {
                // A module already in STATUS_DONE opens its result screen directly; otherwise
                // CleanAnimActivity opens with this module's type extra.
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).
                            putExtra("type", 1));
                }
                Analytics.logEvent("home_temperature_click");
                break;
            }

            case 2:
                Analytics.logEvent("home_electric_click");
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // The usage estimate has to be loaded before getUsageText builds the tip extra
                    // below.
                    loadUsageData();
                    // Defaults to 1 when the scan result list is null or empty, else the list
                    // size; for example, 12 scanned apps pass app_num 12.
                    int appNum = 1;
                    List<AppItem> list = NewMainFragment.scanResultHolder.getAppList();
                    if (list != null && list.size() > 0) {
                        appNum = list.size();
                    }
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).
                            putExtra("type", 0).
                            putExtra("app_num", appNum).putExtra("tip", getUsageText())
                    );
                }
                break;
            case 3: {
                Analytics.logEvent("home_notice_click");
                boolean hasPermission = NotificationFilter.Companion.getInstance().isEnabled(getContext());
                // Without listener access the system settings screen opens directly, without the
                // storage permission step; with access the list screen opens through
                // startWithPermission.
                if (!hasPermission) {
                    MyApp.initialized = false;
                    getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } else {
                    startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                // The pref flag is cleared on every click of this module, whether or not access
                // was granted.
                PrefsUtils.putBoolean("notification_main_point", false);
                Analytics.reportEvent("HomeNotiMToolCli");
                break;
            }

            case 4: {
                if (getStatus() == STATUS_DONE) {
                    startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).
                            putExtra("type", 7));
                }
                Analytics.logEvent("home_speed_click");
                break;
            }

            case 5: {
                Intent intent = VirusKillActivity.newIntent(getContext());
                startWithPermission(intent);
                Analytics.logEvent("home_antivirus_click");
                break;
            }

            // Each permission type acts only when its permission is missing, so a click with the
            // permission already granted does nothing. permissionType values other than 1 to 3
            // also do nothing.
            case 6: {
                if (permissionType == 1) {
                    boolean hasPermission = LockScreenManager.getInstance().isSupported(getContext());
                    if (!hasPermission) {
                        MyApp.initialized = false;
                        LockScreenManager.getInstance().initIfNeeded(getContext(), 105);
                        Analytics.logEvent("home_authorit_suspension_open_click");
                    }
                } else if (permissionType == 2) {
                    boolean hasPermission = NoticePermissionManager.getInstance().hasPermission(getContext());
                    if (!hasPermission) {
                        MyApp.initialized = false;
                        NoticePermissionManager.getInstance().requestPermission(getContext(), 1003);
                        Analytics.logEvent("home_authorit_notice_open_click");
                    }
                } else if (permissionType == 3) {
                    boolean hasPermission = UsageAccessUtils.isGranted();
                    if (!hasPermission) {
                        MyApp.initialized = false;
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        getContext().startActivity(intent);
                        Analytics.logEvent("home_authorit_use_open_click");
                    }
                }
                break;
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view here rather than in the constructor, so all child
        // lookups and view-dependent setters need this call to have run.
        inflate(getContext(), R.layout.main_module_item, this);
        initViews();
        // An icon, title and label set from XML, or by setters before inflation, are applied now,
        // since the setters skip the views while those are still null.
        if (icon != null) {
            imgHead.setImageDrawable(icon);
        }
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (labelDrawable != null)
            imgLabel.setImageDrawable(labelDrawable);
    }

    /**
     * Loads the drawable from resources and passes it to setIcon(Drawable), which stores it.
     */
    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    /**
     * Stores the icon and shows it at once if the head view exists; otherwise onFinishInflate
     * applies it later.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (imgHead != null) {
            imgHead.setImageDrawable(icon);
        }
    }

    /**
     * Uses the bound views directly, so it must follow onFinishInflate. STATUS_DONE hides the
     * action text and restyles both titles. Any other status only shows the action text again and
     * leaves the earlier title styles in place.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_DONE) {
            tvAction.setVisibility(GONE);
            tvMainTitle.setTextColor(Color.parseColor("#1EC37B"));
            tvMainTitle.setTextSize(20);
            tvSubTitle.setTextColor(Color.parseColor("#6B6B6B"));
            tvSubTitle.setTextSize(12);
        } else {
            tvAction.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public MainModuleItem(Context context) {
        this(context, null);
    }

    public MainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Empty or null content is ignored, so the previous text stays.
     */
    public void setTvUsageContent(String usageContent) {
        if (!TextUtils.isEmpty(usageContent)) {
            tvUsage.setText(usageContent);
        }
    }

    public void setTvUsageVisible(int visible) {
        tvUsage.setVisibility(INVISIBLE);
    }

    /**
     * Reads icon, label drawable, title and type from the MainModuleItem styleable at indexes 0,
     * 1, 2 and 3; type defaults to 0 when the attribute is missing. The defaults set here are the
     * storage permission, permissionType 1 and status 0.
     */
    public MainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionType = 1;
        status = 0;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MainModuleItem, defStyleAttr, 0);
        title = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        labelDrawable = typedArray.getDrawable(1);
        type = typedArray.getInt(3, 0);
        typedArray.recycle();
        setOnClickListener(this);
    }

    /**
     * Starts nothing by itself: the intent is launched only inside the granted callback, with
     * source Main and clearbar true added to the same intent object.
     */
    public void startWithPermission(final Intent intent) {
        MyApp.initialized = false;
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), permissions,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        getContext().startActivity(intent.putExtra("source",
                                "Main").putExtra("clearbar", true));
                    }
                }, R.string.dialog_permission_titles, R.string.dialog_permission_messages,
                R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

}
