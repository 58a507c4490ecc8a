/*
 * Shows the user's profile screen: the user's name, the current cache size, and rows for clearing
 * the cache and leaving the screen. initViews looks up the views through findViews, fills them
 * with refreshData, and only then attaches the shared click listener. onResume calls refreshData
 * again. The view fields are assigned once by findViews and then read by refreshData and
 * clearCache, so both of those need findViews to have run first.
 */
package com.cyrelor.word.modules.main.activity;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.powerOptimize.views.RoundImageView;
import com.cyrelor.word.mvpbase.BaseActivity;

import app.core.UserManager;
import app.core.CacheUtils;
import app.core.ResponseData;
import app.core.ToastUtils;
import app.core.UserInfoPresenter;

public class PersonalInfoAct extends BaseActivity<UserInfoPresenter> implements ResponseData {

    public TextView userNameText;

    public LinearLayout bindWechatLayout;
    public LinearLayout bindMobileLayout;
    public LinearLayout clearCacheLayout;
    public TextView clearCacheText;
    public LinearLayout logoutLayout;

    /**
     * One listener serves every row and dispatches on the clicked view's id; an id with no case,
     * such as the mobile-binding row's, does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_bind_wechat:
                    // The wechat row only resets MyApp.initialized to false and stays on this
                    // screen.
                    MyApp.initialized = false;
                    break;
                case R.id.ll_clear_cache:
                    clearCache();
                    break;
                case R.id.ll_logout:
                    // Logging out here only closes this activity.
                    finish();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this,false);

        presenter = new UserInfoPresenter();

        findViews();
        // refreshData must follow findViews, since it writes to clearCacheText, both binding rows
        // and userNameText, which stay null until findViews assigns them.
        refreshData();

        bindMobileLayout.setOnClickListener(clickListener);
        bindWechatLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
    }

    public final void findViews(){
        TextView tv_title = findViewById(R.id.tv_page_title);
        NestedScrollView nestedScrollView = findViewById(R.id.ll_normal_data);
        LinearLayout ll_user_avatar = findViewById(R.id.ll_user_avatar);
        RoundImageView iv_user_avatar = findViewById(R.id.iv_user_avatar);
        LinearLayout ll_user_name = findViewById(R.id.ll_user_name);
        userNameText = findViewById(R.id.tv_user_name);
        bindWechatLayout = findViewById(R.id.ll_bind_wechat);
        TextView bindWechatText = findViewById(R.id.tv_to_bind_wechat);
        bindMobileLayout = findViewById(R.id.ll_bind_mobile);
        TextView bindMobileText = findViewById(R.id.tv_to_bind_mobile);
        clearCacheLayout = findViewById(R.id.ll_clear_cache);
        clearCacheText = findViewById(R.id.tv_to_clear_cache);
        logoutLayout = findViewById(R.id.ll_logout);

        setupBackButton();
    }

    public void refreshData() {
        String cacheSize = CacheUtils.getCacheSize(this);
        // TextUtils.isEmpty treats null and "" alike, so a missing size shows as "0.0" instead of
        // an empty label.
        if (TextUtils.isEmpty(cacheSize)) {
            clearCacheText.setText("0.0");
        } else {
            clearCacheText.setText(cacheSize);
        }

        // Both binding rows are hidden again on every refresh, and a view that is GONE receives no
        // clicks.
        bindMobileLayout.setVisibility(View.GONE);
        bindWechatLayout.setVisibility(View.GONE);
        // The shown name is the prefix and suffix joined with no separator, so "ab" and "cd"
        // display as "abcd".
        userNameText.setText(UserManager.INSTANCE.getUserInfo().getNamePrefix() + UserManager.INSTANCE.getUserInfo().getNameSuffix());
    }

    public final void setupBackButton() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoAct.this.finish();
            }
        });
    }

    public final void clearCache(){
        // The label is re-read only after a successful clear; on failure the old size stays on
        // screen and only the failure toast appears.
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
    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up cache or user changes made while another screen was
        // in front.
        refreshData();
    }
}
