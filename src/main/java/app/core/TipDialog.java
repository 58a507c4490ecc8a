/*
 * The Builder inflates the tip layout into a TipDialog styled with dialog_3, wires the confirm and
 * cancel buttons, and allows closing by a tap outside. Confirm dismisses the dialog and then calls
 * the optional listener with the tapped view. Cancel and outside taps close it without calling the
 * listener.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * The tip shown before compressing: what compressing does to the videos, with a confirm button
 * that goes on and a cancel button that closes it. Both buttons dismiss the dialog first.
 */
public class TipDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public final Context context;
        public OnConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public TipDialog build() {
            // Declared final so the click listeners can dismiss this same dialog.
            final TipDialog dialog = new TipDialog(context, R.style.dialog_3);
            // Inflated with a null root; the dialog window supplies the parent when setContentView
            // runs, so the root's own layout params are not applied.
            View content = LayoutInflater.from(context).inflate(R.layout.dialog_video_press_tip, null);
            dialog.setContentView(content);
            TextView confirm = content.findViewById(R.id.tv_tip_confirm);
            TextView cancel = content.findViewById(R.id.tv_tip_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener runs with this dialog already
                    // closed.
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm(v);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
