/*
 * A dialog that prompts for an app update, in one of two modes chosen by the constructor. The
 * closable constructor defers its layout to onCreate, fills the description from the UpdateManager
 * dialog type and sends the button taps to an UpdateListener. The one-argument constructor copies
 * its settings from the UpdateManager config in initView, inflates the update layout at once and
 * handles its own close and update taps in onClick, which can start a permission screen or the
 * download service. A non-null manager is what tells onCreate to skip the closable setup.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.view.ProgressButton;
import com.azhon.appupdate.activity.PermissionActivity;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.service.DownloadService;

/**
 * Update prompt whose close button and cancelability depend on the closable flag given at
 * construction.
 * Built with the one-argument constructor instead, it is the download library's prompt: its
 * settings are copied from UpdateManager's config once, at construction. Later config changes do
 * not affect a dialog that already exists.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by onCreate in the closable mode, so setDescription and updateProgress work only
     * after that mode's dialog has been created.
     */
    public ProgressButton progressButton;
    public TextView descriptionView;
    public UpdateListener listener;
    public Context context;
    public boolean closable;

    /**
     * The fields from forceUpdate down to buttonColor are copied from the config by initView and
     * hold fixed values for the life of the dialog.
     */
    public boolean forceUpdate;
    public OnButtonClickListener buttonClickListener;
    public UpdateManager manager;
    public String downloadPath;

    public int headerImageRes;
    public int buttonTextColor;
    public int buttonColor;
    public Button updateButton;

    /**
     * The dialog uses the default theme, and manager stays null here, which later makes onCreate
     * build the closable layout.
     */
    public UpdateDialog(Context mContext, boolean closable) {
        super(mContext);
        this.closable = closable;
        AppLogger.log("UpdateDialog", "UpdateDialog show");
        this.context = mContext;
    }

    public static UpdateListener getListener(UpdateDialog dialog) {
        return dialog.listener;
    }

    /**
     * Builds the whole view in the constructor, so the dialog is ready before show() and onCreate
     * returns early.
     */
    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        initView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library-style dialog set up its content in initView already.
        if (manager != null) return;
        // requestFeature must be called before setContentView below, otherwise Android throws when
        // the content is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_basic_template1);

        // Example: on a 1080 px wide screen the dialog is 0.8 * 1080 = 864 px wide.
        setWindowWidth(context);

        descriptionView = findViewById(R.id.tv_description);
        ImageView close = findViewById(R.id.iv_cancel);
        progressButton = findViewById(R.id.btn_update);

        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the user taps, because getListener returns the
                // field unchecked.
                getListener(UpdateDialog.this).onConfirm();
                // After one confirm the button stops responding, and the dialog can no longer be
                // closed by back or an outside tap.
                progressButton.setClickable(false);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, and then the dialog's own cancel closes it.
                getListener(UpdateDialog.this).cancel();
                UpdateDialog.this.cancel();
            }
        });

        UpdateManager.getInstance().getUpdateInfo().getIconUrl();
        // Null or empty text for the current language falls back to the built-in string resource.
        String text = UpdateManager.getInstance().getDialogType().getDescription(LanguageUtils.getCurrentLanguage());
        if (TextUtils.isEmpty(text)) {
            text = getContext().getString(R.string.new_version_dialog);
        }
        descriptionView.setText(text);

        if (!closable) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

        // A non-closable dialog hides the close icon and also blocks back and outside taps, so it
        // has no way to close from the user's side.
        if (!closable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public final void setWindowWidth(Context mContext) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * Any progress value is shown together with a fixed label that replaces the button text.
     */
    public void updateProgress(int progress) {
        progressButton.setProgress(progress);
        progressButton.setLabel("下载中", true);
    }

    /**
     * Reads the config once, at construction, then inflates the layout, sizes the window and binds
     * the views, in that order, so bindViews sees the copied settings.
     */
    public final void initView(Context ctx) {
        this.context = ctx;
        manager = UpdateManager.getInstance();
        UpdateConfiguration config = manager.getConfig();
        downloadPath = manager.getDownloadPath();
        forceUpdate = config.isForceUpdate();
        buttonClickListener = config.getListener();
        headerImageRes = config.getHeaderImageRes();
        buttonTextColor = config.getButtonTextColor();
        buttonColor = config.getButtonColor();

        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_update, null);
        setContentView(dialogView);
        adjustWindowSize(ctx);
        bindViews(dialogView);
    }

    public final void adjustWindowSize(Context ctx){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: on a 1080 px screen the library-style dialog is 0.7 * 1080 = 756 px wide.
        params.width = (int) (ScreenUtils.getScreenWidth(ctx) * 0.7F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View view) {
        // The view id alone tells apart the close button and the update button, which are the only
        // views given this listener by bindViews.
        int id = view.getId();
        // Under forced update the close tap leaves the dialog open, but the button listener still
        // receives code 1.
        if (id == R.id.ib_close) {
            //点叉叉关闭弹窗
            if (!forceUpdate) {
                dismiss();
            }
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(1);
            }

        } else if (id == R.id.btn_update) {
            //下载/安装
            if (forceUpdate) {
                // Under forced update the dialog stays open and its button is disabled with a
                // downloading label; otherwise the dialog closes, and code 0 is reported either
                // way.
                updateButton.setEnabled(false);
                updateButton.setText(R.string.background_downloading);
            } else {
                dismiss();
            }
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(0);
            }
            // Storage permission is checked only when the download path is not the app's external
            // cache directory; without that permission the permission screen opens and the service
            // is not started.
            if (!downloadPath.equals(context.getExternalCacheDir().getPath())){
                if (!PermissionUtils.hasStoragePermission(context)){
                    //申请权限
                    context.startActivity(new Intent(context, PermissionActivity.class));
                    return;
                }
            }
            //启动服务下载APK、或者重新下载
            context.startService(new Intent(context, DownloadService.class));
        }
    }

    public final void bindViews(View dialogView) {
        View ibClose = dialogView.findViewById(R.id.ib_close);
        ImageView ivBg = dialogView.findViewById(R.id.iv_bg);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvSize = dialogView.findViewById(R.id.tv_size);
        TextView tvDescription = dialogView.findViewById(R.id.tv_description);
        updateButton = dialogView.findViewById(R.id.btn_update);
        View line = dialogView.findViewById(R.id.line);

        updateButton.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        /** 根据自定义属性，传入不同的值，改变Dialog的主题 */
        if (headerImageRes != -1) {
            // A value of -1 in any of these three settings means none was given, and the layout's
            // default is kept.
            ivBg.setBackgroundResource(headerImageRes);
        }

        if (buttonTextColor != -1) {
            updateButton.setTextColor(buttonTextColor);
        }

        if (buttonColor != -1) {
            StateListDrawable drawable = new StateListDrawable();
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(buttonColor);
            shape.setCornerRadius(DensityUtil.dp2px(3));
            // Both states use the same shape, so the button looks the same pressed and unpressed,
            // with 3 dp rounded corners.
            drawable.addState(new int[]{android.R.attr.state_pressed}, shape);
            drawable.addState(new int[]{}, shape);
            updateButton.setBackgroundDrawable(drawable);
        }

        // Under forced update the close button and its divider are hidden, so the update button is
        // the only action.
        if (forceUpdate) {
            line.setVisibility(View.GONE);
            ibClose.setVisibility(View.GONE);
            //用于在强制更新下，拦截物理返回键
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for the back key consumes it and blocks the back key from
                    // closing the dialog, while other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        //设置Dialog的信息
        if (!TextUtils.isEmpty(manager.getNewVersion())) {
            // The title is filled only when a version string exists, and otherwise keeps the
            // layout's text.
            String title = String.format(context.getResources().getString(R.string.dialog_new), manager.getNewVersion());
            tvTitle.setText(title);
        }
        // The size row stays hidden unless a size string is present.
        if (!TextUtils.isEmpty(manager.getNewSize())) {
            String size = String.format(context.getResources().getString(R.string.dialog_new_size), manager.getNewSize());
            tvSize.setText(size);
            tvSize.setVisibility(View.VISIBLE);
        }
        tvDescription.setText(manager.getDescription());
    }

    public interface UpdateListener {
        void cancel();

        void onConfirm();
    }
}
