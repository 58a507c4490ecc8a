/*
 * Shows the progress of one APK backup: the setters store the name and a percent, and update
 * copies both to the views once onCreate has inflated the layout.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrelor.appmanager.R;

/**
 * Shows the progress (0 to 100) of backing up one app's APK, with the app's name.
 */
public class ApkProgressDialog extends Dialog {
    public TextView nameView;
    public TextView percentView;
    public ProgressBar progressBar;
    public String apkName;
    public int progress;

    public ApkProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_dialog_apk_progress);
        nameView = findViewById(R.id.tv_apk_name);
        percentView = findViewById(R.id.tv_apk_progress);
        progressBar = findViewById(R.id.pb_apk_progress);
        progressBar.setMax(100);
        setCanceledOnTouchOutside(false);
        // Values set before the dialog was created are shown here, because update does nothing
        // while the views are still null.
        update();
    }

    public void setApkName(String name) {
        this.apkName = name;
        update();
    }

    public void setProgress(int progress) {
        // Clamped to the bar's maximum of 100, so 150 shows as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        update();
    }

    private void update() {
        // The setters can run before show() creates the views; the values are kept and drawn later
        // by onCreate.
        if (nameView == null) {
            return;
        }
        nameView.setText(apkName == null ? "" : apkName);
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }
}
