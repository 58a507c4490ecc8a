/*
 * Shows the details of one flagged app passed in through the "scanInfo" intent extra, and offers
 * two actions on it: add it to the white list stored through VirusWhiteDao, after a confirm
 * dialog, or open the system uninstall prompt for its package. onCreate inflates the layout, looks
 * up the views, opens the database, attaches the listeners and then binds the data. bindData
 * closes the page when the extra is missing. Every click, and the system back press, also logs an
 * Analytics event.
 */
package com.cyrelor.word.modules.main.viruskiller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import app.core.Analytics;
import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.ToastUtils;
import app.core.VirusScanInfo;
import app.core.VirusWhiteDao;

public class VirusDetailAct extends AbstractBaseActivity {
    /**
     * Handle from VirusWhiteDao.getDatabase(), assigned in onCreate and used by addToIgnoreList
     * when the user confirms the dialog.
     */
    public SQLiteDatabase database;
    /**
     * Record read from the intent in bindData. uninstallApp reads its package name and
     * addToIgnoreList stores it.
     */
    public VirusScanInfo scanInfo;

    public Toolbar toolbar;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView appDescView;
    public TextView appTypeView;
    public TextView installTimeView;
    public TextView virusNameView;
    public TextView addToWhiteView;
    public TextView handleNowView;
    public TextView virusDescView;

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout.
     * setListeners and bindData rely on the fields assigned here.
     */
    public final void initViews() {
        ImageView bgView = findViewById(R.id.iv_bg_virus_detail);
        View view = findViewById(R.id.v_status);
        toolbar = findViewById(R.id.toolBar);
        TextView pageTitle = findViewById(R.id.toolbar_title);
        ImageView settings = findViewById(R.id.iv_virus_settings);
        RelativeLayout contentLayout = findViewById(R.id.rl_content);
        appIconView = findViewById(R.id.iv_virus_app_icon);
        appNameView = findViewById(R.id.tv_virus_app_name);
        appDescView = findViewById(R.id.tv_virus_app_desc_10);
        appTypeView = findViewById(R.id.tv_virus_app_type);
        installTimeView = findViewById(R.id.tv_install_time);
        virusNameView = findViewById(R.id.tv_virus_name);
        addToWhiteView = findViewById(R.id.tv_add_to_white);
        handleNowView = findViewById(R.id.tv_handle_now);
        virusDescView = findViewById(R.id.tv_virus_desc);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_detail);
        initViews();
        // The database is opened before the listeners are attached, so the confirm path in
        // addToIgnoreList always has a handle. bindData runs last so that it can finish the page
        // early without leaving anything half set up.
        database = VirusWhiteDao.getDatabase();
        setListeners();
        bindData();
    }

    /**
     * Sends ACTION_DELETE with a URI such as "package:com.example.app", which asks the system to
     * show its own uninstall prompt for that package. The user confirms or cancels there, and this
     * page receives no result. Any exception, such as no activity able to handle the intent, is
     * printed and otherwise ignored.
     */
    public final void uninstallApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + scanInfo.packageName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListeners() {
        // The back arrow logs the same event as onBackPressed, so both ways out of the page are
        // counted together.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("bdxqy_click");
                finish();
            }
        });
        addToWhiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("bdnytjxr_click");
                // The white-list write is not done directly on click. It waits for the user to
                // confirm in the dialog.
                showConfirmDialog();
            }
        });
        handleNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("bdnyljcl_click");
                uninstallApp();
            }
        });
    }

    /**
     * Stores scanInfo through insertWhite, shows a short toast and closes the page. The toast and
     * the finish happen whatever insertWhite does.
     */
    public final void addToIgnoreList() {
        VirusWhiteDao.insertWhite(database, scanInfo);
        ToastUtils.showShortToast("已经加入忽略名单");
        finish();
    }

    /**
     * Confirming calls addToIgnoreList, and cancelling only logs an event. The show event is
     * logged right after show() is called.
     */
    public final void showConfirmDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view) {
                Analytics.onEvent("tjxrtcqr_click");
                addToIgnoreList();
            }
        });

        builder.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
            @Override
            public void onCancel(View view) {
                Analytics.onEvent("tjxrtcqx_click");
            }
        });
        builder.build().show();
        Analytics.onEvent("tjxrtc_show");
    }

    public final void bindData() {
        // getSerializableExtra returns null when the extra is absent. In that case the page
        // finishes and nothing is bound.
        scanInfo = (VirusScanInfo) getIntent().getSerializableExtra("scanInfo");
        if (scanInfo == null) {
            finish();
            return;
        }
        Drawable drawable = null;
        try {
            // getApplicationIcon throws NameNotFoundException when the package is no longer
            // installed, for example after it was removed since the scan. The drawable then stays
            // null and the default mipmap icon is shown instead.
            drawable = getPackageManager().getApplicationIcon(scanInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (drawable != null) {
            appIconView.setImageDrawable(drawable);
        } else {
            appIconView.setImageResource(R.mipmap.icon);
        }
        appNameView.setText(scanInfo.appName);
        // Fixed literal texts that are the same for every app and are not taken from scanInfo.
        appDescView.setText("建议清除");
        appTypeView.setText("建议卸载");
        // installTime is formatted with the shared DateUtils.DATE_FORMAT. scanInfo.virus is
        // dereferenced on the next lines, so it must be non-null.
        installTimeView.setText(DateUtils.DATE_FORMAT.format(scanInfo.installTime));
        virusNameView.setText(scanInfo.virus.name);
        virusDescView.setText(scanInfo.virus.description);
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("bdxqy_click");
        finish();
    }
}
