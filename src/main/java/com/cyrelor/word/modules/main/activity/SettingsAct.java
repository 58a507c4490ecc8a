/*
 * Runs the settings screen: profile and about links, feedback, the two document pages, a
 * group-number copy row, the cache size and the version with an update check. onCreate sets the
 * layout, then initStatusBar sizes the top spacer and calls findViews, which binds every row and
 * attaches one shared click listener. updateInfo then fills in the version and cache size, so it
 * must come after initStatusBar. Clicks fan out from clickListener to other activities, clipboard
 * copying, clearCache or the static checkUpdate, and most branches also record an analytics event.
 */
package com.cyrelor.word.modules.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.io.File;
import java.util.Arrays;

import app.core.Analytics;
import app.core.ApkInstaller;
import app.core.AppContext;
import app.core.AppInfoUtils;
import app.core.AppLogger;
import app.core.CacheUtils;
import app.core.ClipboardUtils;
import app.core.FileUriHelper;
import app.core.LoginChecker;
import app.core.ToastUtils;
import app.core.VersionUtils;

public class SettingsAct extends AbstractBaseActivity {

    public LinearLayout myInfoLayout;

    public View fragTopView;

    public Toolbar toolbar;

    public LinearLayout bindWechatLayout;
    public LinearLayout bindMobileLayout;
    public LinearLayout qqGroupLayout;
    public TextView qqGroupText;
    public TextView copyQqGroupText;
    public LinearLayout feedbackLayout;
    public LinearLayout privacyLayout;
    public LinearLayout userPrivacyLayout;
    public LinearLayout clearCacheLayout;
    public TextView clearCacheText;
    public LinearLayout checkUpdateLayout;
    public TextView checkUpdateText;
    public LinearLayout logoutLayout;

    public LinearLayout aboutUsLayout;


    /**
     * Dispatches on view id. The wechat row is given this listener but has no case, and the
     * mobile-binding and logout rows only record an event.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_to_my_info:
                    startActivity(new Intent(SettingsAct.this, PersonalInfoAct.class));
                    break;
                case R.id.ll_to_about_us:
                    startActivity(new Intent(SettingsAct.this, AboutUsAct.class));
                    break;
                case R.id.ll_feedback:
                    startActivity(new Intent(SettingsAct.this, FeedBackActivity.class));
                    break;
                case R.id.ll_privacy:
                    // PrivacyActivity loads this url as given because no "type" extra is sent; the
                    // title comes from the string resources.
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra("title", getString(R.string.str_privacy)).putExtra("url", "https://docs.example/doc/privacy-policy"));
                    break;
                case R.id.ll_userprivacy:
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class).putExtra("title", getString(R.string.str_user_protocol)).putExtra("url", "https://docs.example/doc/user-protocol"));
                    break;
                case R.id.ll_bind_mobile:
                    Analytics.logEvent("szsjh_clicked");
                    break;
                case R.id.ll_qq_group:
                // The row and its copy label share one case, so clicking either copies the same
                // text and logs the same event.
                case R.id.tv_copy_qq_group:
                    Analytics.logEvent("szgfqq_clicked");

                    // Copies the group number currently displayed, or the literal "123456789" when
                    // the label is empty.
                    ClipboardUtils.copyText(SettingsAct.this, TextUtils.isEmpty(qqGroupText.getText().toString()) ? "123456789" : qqGroupText.getText().toString());

                    ToastUtils.showShortToast("QQ号已经复制，快去添加官方QQ群吧~");
                    break;
                case R.id.ll_clear_cache:
                    Analytics.logEvent("qingchuhuancun_clicked");
                    clearCache();
                    break;
                case R.id.ll_check_update:
                    Analytics.logEvent("jianchagengxin_clicked");
                    checkUpdate(SettingsAct.this);
                    break;
                case R.id.ll_logout:
                    Analytics.logEvent("tuichudenglu_clicked");
                    break;
            }
        }
    };

    public final void clearCache() {
        // As in PersonalInfoAct, the size is re-read only after a successful clear; a failed clear
        // leaves the label unchanged.
        if (CacheUtils.clearAll(this)) {
            String cacheSize = CacheUtils.getCacheSize(this);
            if (TextUtils.isEmpty(cacheSize)) {
                clearCacheText.setText("0.0");
            } else {
                clearCacheText.setText(cacheSize);
            }
            ToastUtils.showShortToast("清理缓存成功");
        } else {
            ToastUtils.showShortToast("清理缓存失败");
        }
    }

    public void updateInfo() {
        // The version name gets a "v" prefix, so "1.2.0" shows as "v1.2.0".
        checkUpdateText.setText("v" + VersionUtils.getVersionName(AppContext.getContext()));

        String cacheSize = CacheUtils.getCacheSize(this);
        // A null or empty size shows as "0.0".
        if (TextUtils.isEmpty(cacheSize)) {
            clearCacheText.setText("0.0");
        } else {
            clearCacheText.setText(cacheSize);
        }

        // The logout row is hidden on every updateInfo call.
        logoutLayout.setVisibility(View.GONE);
    }

    public final void findViews() {
        // Only the toolbar is null-checked below. Every other view looked up here must exist in
        // activity_settings, or setting its listener throws a NullPointerException.
        toolbar = findViewById(R.id.toolbar_report);

        TextView tv_title = findViewById(R.id.tv_page_title);
        NestedScrollView nestedScrollView = findViewById(R.id.ll_normal_data);

        bindMobileLayout = findViewById(R.id.ll_bind_mobile);
        TextView bindMobileText = findViewById(R.id.tv_to_bind_mobile);
        bindWechatLayout = findViewById(R.id.ll_bind_wechat);
        TextView bindWechatText = findViewById(R.id.tv_to_bind_wechat);

        qqGroupLayout = findViewById(R.id.ll_qq_group);
        qqGroupText = findViewById(R.id.tv_qq_group);
        copyQqGroupText = findViewById(R.id.tv_copy_qq_group);

        feedbackLayout = findViewById(R.id.ll_feedback);

        privacyLayout = findViewById(R.id.ll_privacy);
        userPrivacyLayout = findViewById(R.id.ll_userprivacy);

        clearCacheLayout = findViewById(R.id.ll_clear_cache);
        clearCacheText = findViewById(R.id.tv_to_clear_cache);

        checkUpdateLayout = findViewById(R.id.ll_check_update);
        checkUpdateText = findViewById(R.id.tv_check_update);

        logoutLayout = findViewById(R.id.ll_logout);
        myInfoLayout = findViewById(R.id.ll_to_my_info);
        aboutUsLayout = findViewById(R.id.ll_to_about_us);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsAct.this.finish();
                }
            });
        }

        // Twelve views share clickListener, which tells them apart by id.
        bindMobileLayout.setOnClickListener(clickListener);
        bindWechatLayout.setOnClickListener(clickListener);
        qqGroupLayout.setOnClickListener(clickListener);
        copyQqGroupText.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        privacyLayout.setOnClickListener(clickListener);
        userPrivacyLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        checkUpdateLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
        myInfoLayout.setOnClickListener(clickListener);
        aboutUsLayout.setOnClickListener(clickListener);


    }

    /**
     * Branches on login state. When LoginChecker reports the user is not logged in, only an
     * already downloaded update file is handled, and the method returns before any toast.
     * Otherwise a toast is shown and ApkInstaller runs the check.
     */
    public static void checkUpdate(Context context) {
        AppLogger.log("======检查版本...");

        if (!LoginChecker.isLoggedIn(context)) {
            // install an already downloaded update file, if it is usable
            File updateFile = ApkInstaller.getUpdateFile(context);
            if (updateFile != null) {
                // The file is passed to FileUriHelper with the app's provider authority only when
                // it exists and passes ApkInstaller.isValid.
                if (ApkInstaller.isValid(updateFile)) {
                    FileUriHelper.toUri(context, "com.many.happy.weather.provider", updateFile);
                }
            }

            return;
        }

        Toast.makeText(context, "正在检查", Toast.LENGTH_SHORT).show();

        // This cast needs an Activity; passing another Context, such as an application context,
        // throws ClassCastException, but only in this logged-in branch.
        ApkInstaller.getInstance().checkUpdate((Activity) context);
    }

    public static boolean isEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initStatusBar also calls findViews, so it must run before updateInfo, which writes to
        // checkUpdateText and clearCacheText.
        initStatusBar(savedInstanceState);
        updateInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //动态申请权限的请求码
        int PERMISSION_REQUEST_CODE = 1;
        // Only results for request code 1 are inspected; any other code goes straight to the
        // summary log below.
        if (requestCode == PERMISSION_REQUEST_CODE) {


            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // with its own result.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; each
                    // event name is the app name followed by a fixed granted or denied suffix.
                    if (grantResults[i] == 0) {
                        Log.i("quanxian====", "存储同意");
                        Analytics.logEvent(AppInfoUtils.getAppName(this) + "存储同意");

                    } else if (grantResults[i] == -1) {
                        Log.i("quanxian====", "存储拒绝");
                        Analytics.logEvent(AppInfoUtils.getAppName(this) + "存储拒绝");
                    }
                }
            }
        }

        // This summary is logged for every request code, with both arrays printed in full.
        AppLogger.log("quanxian====" + "**" + "requestCode= " + requestCode + ", permissions= " + Arrays.toString(permissions) + ", paramArrayOfInt= " + Arrays.toString(grantResults));

    }


    public void initStatusBar(Bundle savedInstanceState){
        // 获取系统状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimension is missing; the fallback of 25 is
        // then used as raw pixels, without density scaling.
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 25;

        // 设置状态栏高度
        fragTopView = findViewById(R.id.frag_top);
        ViewGroup.LayoutParams layoutParams = fragTopView.getLayoutParams();
        // The frag_top view takes exactly the status bar height, for example 63 px on a device
        // whose status_bar_height resolves to 63 px.
        layoutParams.height = statusBarHeight;
        fragTopView.setLayoutParams(layoutParams);

        // findViews runs from here rather than from onCreate, so every view field stays null until
        // initStatusBar has been called.
        findViews();
    }


}
