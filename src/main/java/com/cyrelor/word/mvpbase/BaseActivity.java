package com.cyrelor.word.mvpbase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.LoadingDialogUtil;

/**
 * Base of the MVP screens: sets the layout from getLayoutId, binds the ButterKnife fields and then
 * calls initViews. The presenter field is left for the subclass to fill.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    public P presenter;
    public Unbinder unbinder;
    public Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * Light bar (dark icons) when dark is true, else the default light icons; API 23 and up only.
     */
    public static void setStatusBarStyle(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * With showBack the toolbar gets a back arrow that acts as the back key.
     */
    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        if (toolbar == null) {
            return;
        }
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogUtil.showLoadingDialog(this, null);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
