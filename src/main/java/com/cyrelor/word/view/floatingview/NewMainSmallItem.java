/*
 * A clickable home-screen tile takes its title, icon and numeric type from XML attributes, and on
 * click opens a screen chosen by that type. Most targets open only after a storage permission
 * request succeeds. A status value set from outside picks the screen: when it equals readyStatus a
 * dedicated screen opens, otherwise an animation screen opens with a numeric "type" extra. The
 * battery tile also builds remaining-time text from app battery data and an app count from the
 * main fragment's scan result holder.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.util.List;

import app.core.Analytics;
import app.core.AppInfo;
import app.core.BatteryInfo;
import app.core.FeatureAccessChecker;
import app.core.PermissionHelper;

public class NewMainSmallItem  extends RelativeLayout implements View.OnClickListener {

    public TextView titleTv;

    public TextView bottomTv;

    public String title;
    public Drawable icon;
    public int type;

    /**
     * Compared with readyStatus in onClick; the default 0 and any other value route to
     * CleanAnimActivity.
     */
    public int status = 0;

    /**
     * The only permission requested by startWithPermission before starting a screen.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 未检查状态
     */
    public static int readyStatus = 2;
    /**
     * Filled lazily by loadData with the result of clone() on the shared store, or with the store
     * itself if cloning throws.
     */
    public BatteryInfo appData;

    public NewMainSmallItem(Context context) {
        this(context, null);
    }

    public NewMainSmallItem(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainSmallItem(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // nwType defaults to 0, which matches no case in onClick, so such a tile does nothing when
        // clicked.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NewMainSmallItem, defStyle, 0);
        title = a.getString(R.styleable.NewMainSmallItem_nwTitle);

        icon = a.getDrawable(R.styleable.NewMainSmallItem_nwImage);
        type = a.getInt(R.styleable.NewMainSmallItem_nwType, 0);

        // All values are read before recycling, since the TypedArray cannot be used afterwards.
        a.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //加载布局
        inflate(getContext(), R.layout.layout_item_newmain, this);

        // The child views exist only after the layout is inflated, so title and icon are applied
        // here rather than in the constructor.
        findViews();

        if (null != icon) {
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleTv.setCompoundDrawables(icon, null, null, null);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }


    public final void findViews(){
        titleTv = (TextView) findViewById(R.id.item_title_tv);
        TextView tvMiddle = (TextView) findViewById(R.id.item_middle_tv);
        bottomTv = (TextView) findViewById(R.id.item_bottom_tv);
    }


    /**
     * Text is parsed as HTML. This may only be called after onFinishInflate, before which bottomTv
     * is null.
     */
    public void setBottomTv(String bottomTvText){
        bottomTv.setVisibility(VISIBLE);
        bottomTv.setText(Html.fromHtml(bottomTvText));
    }

    /**
     * Loads at most once; once appData is set, later calls reuse it.
     */
    public final void loadData() {
        if (null == appData) {
            try {
                appData = (BatteryInfo) MyApp.getDataStore().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    appData = MyApp.getDataStore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (appData != null) {
            formatRemainTime();
        }
    }


    /**
     * Expects hours at index 0 and minutes at index 1; e.g. [0, 45] gives "45 分钟" and [2, 5] gives
     * "2 小时 5 分钟". appData must already be set.
     */
    public final String formatRemainTime() {
        List<Integer> temp = appData.getEstimatedTime();
        int hour = temp.get(0);
        Integer minute = temp.get(1);
        String tmp;
        if (hour == 0) {
            tmp = minute + " 分钟";
        } else {
            tmp = hour + " 小时 " + minute + " 分钟";
        }
        return tmp;
    }

    @Override
    public void onClick(View v) {
        //检测到运行该操作太快时，不进行操作
        if (!FeatureAccessChecker.isSlowActionAllowed()) {
            return;
        }
        // Types 1 to 3 depend on status; 4 always goes through the permission request; 5 and 6
        // start directly, without the permission prompt or the extras added in
        // startWithPermission.
        switch (type) {
            case 1:
                if (getStatus() == readyStatus) {
                    startWithPermission(new Intent(getContext(),
                            NewBoostActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(),
                            CleanAnimActivity.class).putExtra("type", 7));
                }

                Analytics.logEvent("home_speed_click");
                break;
            case 2:
                if (getStatus() == readyStatus) {
                    startWithPermission(new Intent(getContext(),
                            CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(),
                            CleanAnimActivity.class).putExtra("type", 1));

                }


                Analytics.logEvent("home_temperature_click");
                break;
            case 3:

                Analytics.logEvent("home_electric_click");
                if (getStatus() == readyStatus) {
                    startWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // Must run before formatRemainTime below, which reads appData.
                    loadData();
                    // Falls back to 1 when the scan list is null or empty.
                    int numApps = 1;
                    List<AppInfo> dataList = NewMainFragment.scanResultHolder.getAppList();
                    if (dataList != null && dataList.size() > 0) {
                        numApps = dataList.size();
                    }


                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra("type", 0)
                            .putExtra("app_num", numApps).putExtra("tip", formatRemainTime()));
                }

                break;
            case 4:
                startWithPermission(VirusKillActivity.createIntent(getContext()));
                Analytics.logEvent("home_antivirus_click");
                break;
            case 5:
                // The shared flag is set before the screen opens.
                NewMainFragment.qqVideoScanned = true;
                Intent intent5 = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent5);
                Analytics.logEvent("home_depth_click");
                break;
            case 6:

                NewMainFragment.qqVideoScanned = true;
                Intent intent6 = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent6);
                Analytics.logEvent("home_video_clear_click");
                break;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void startWithPermission(final Intent intent) {

        PermissionHelper.getInstance().requestPermissionsWithDialog(
                getContext(),
                permissions,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        // The source and clearbar extras are added only once permission is
                        // granted, just before the activity starts.
                        getContext().startActivity(intent.putExtra("source", "Main").putExtra("clearbar", true));
                    }
                },
                R.string.dialog_permission_titles,
                R.string.dialog_permission_messages,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog
        );
    }

}
