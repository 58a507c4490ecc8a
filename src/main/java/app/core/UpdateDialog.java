package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.view.ProgressButton;

/**
 * Update prompt whose close button and cancelability depend on the closable flag given at
 * construction.
 */
public class UpdateDialog extends Dialog {

    public ProgressButton progressButton;
    public TextView descriptionView;
    public UpdateListener listener;
    public Context context;
    public boolean closable;

    public UpdateDialog(Context mContext, boolean closable) {
        super(mContext);
        this.closable = closable;
        AppLogger.log("UpdateDialog", "UpdateDialog show");
        this.context = mContext;
    }

    /**
     * The listener is read through this accessor on every click; if setListener was never called
     * the buttons throw NullPointerException.
     */
    public static UpdateListener getListener(UpdateDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_basic_template1);

        setWindowWidth(context);

        descriptionView = findViewById(R.id.tv_description);
        ImageView close = findViewById(R.id.iv_cancel);
        progressButton = findViewById(R.id.btn_update);

        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirming, the button and dialog are locked so the download cannot be
                // started twice or dismissed while it runs.
                getListener(UpdateDialog.this).onConfirm();
                progressButton.setClickable(false);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(UpdateDialog.this).cancel();
                UpdateDialog.this.cancel();
            }
        });

        UpdateManager.getInstance().getUpdateInfo().getIconUrl();
        String text = UpdateManager.getInstance().getDialogType().getDescription(LanguageUtils.getCurrentLanguage());
        // Falls back to the bundled string when no description exists for the current language.
        if (TextUtils.isEmpty(text)) {
            text = getContext().getString(R.string.new_version_dialog);
        }
        descriptionView.setText(text);

        if (!closable) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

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
        // Window is 80% of screen width, e.g. 1080px gives 864px, with height following the
        // content.
        params.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Valid only after onCreate, since descriptionView is assigned there.
     */
    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * Also requires onCreate to have run; every progress update resets the label.
     */
    public void updateProgress(int progress) {
        progressButton.setProgress(progress);
        progressButton.setLabel("下载中", true);
    }

    public interface UpdateListener {
        void cancel();

        void onConfirm();
    }
}
