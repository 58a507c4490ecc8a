package app.core;

import android.app.Dialog;
import android.content.Context;

import com.many.happy.weather.R;

/**
 * A small "loading" dialog shown while a list loads; the back key closes it, a touch outside does
 * not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_3);
        setContentView(R.layout.dialog_video_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // the window is gone (the screen is closing)
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // never shown or already detached
        }
    }
}
