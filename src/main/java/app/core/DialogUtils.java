/*
 * Builds confirm and cancel prompts as dialogs. The eight-argument showTipDialog inflates the tip
 * layout, sizes it to the screen, fills optional texts and wires both buttons and the close icon
 * so each dismisses the dialog before calling its listener. The icon variants stack on it:
 * showTipDialog with an icon calls showKeepDialog, which turns the Runnables into listeners for
 * showConfirmDialog, which builds the tip dialog with default texts and then sets the icon.
 * showDialogByResId shows nothing and only reports a cancel.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

public class DialogUtils {

    /**
     * layoutResID and titleVisibility have no effect; the placeholder runs the cancel listener at
     * once and null is returned.
     */
    public static Dialog showDialogByResId(Context context,
            int layoutResID, int titleVisibility,String message,ConfirmListener confirmListener, CancelListener cancelListener){

        return showPlaceholderDialog(context, titleVisibility, message, confirmListener,cancelListener);
    }

    public interface ConfirmListener {

        void onConfirm();

    }

    public interface CancelListener {

        void onCancel();

    }

    /**
     * 占位：不显示对话框，直接回调取消并返回null
     */
    public static Dialog showPlaceholderDialog(Context context,
            int titleVisibility, String message,
            ConfirmListener confirmListener, CancelListener cancelListener){

        // cancelListener is called without a null check, so it must not be null.
        cancelListener.onCancel();
        return null;
    }

    public static Dialog showTipDialog(Context context, String message, String content, String message2, String message3, final ConfirmListener confirmListener, final CancelListener cancelListener, final CloseListener closeListener) {
        Dialog dialog = new Dialog(context, R.style.floag_dialog);
        //设置主view
        dialog.setContentView(R.layout.dialog_back_tip_i);
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is the screen width less 20dp: at density 3.0 dpToPx gives 60.5, cast to 60, so a
        // 1080-pixel display yields a 1020-pixel dialog.
        attributes.width = defaultDisplay.getWidth() - ((int) dpToPx(context.getResources(), 20.0f));
        dialog.getWindow().setAttributes(attributes);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        // Null or empty texts leave the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(content)) {
            tvMessage.setText(Html.fromHtml(content));
        }
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.img_close);
        TextView tvFinish = (TextView) dialog.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        if(!TextUtils.isEmpty(message2)){
            tvFinish.setText(message2);
        }
        if(!TextUtils.isEmpty(message3)){
            tvCancel.setText(message3);
        }
        // Each handler dismisses first, then calls its listener only if one was given.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        tvFinish.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });

        ivClose.setOnClickListener(view -> {
            dialog.dismiss();
            if (closeListener != null) {
                closeListener.close();
            }
        });
        dialog.show();
        return dialog;

    }

    public static float dpToPx(Resources resources, float f) {
        // The added 0.5 makes a later int cast round to nearest instead of truncating.
        return (f * resources.getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Back-press dialog of the cleaning pages: iconRes on top, the Html content, "continue" keeps
     * the page (onContinue), "leave" runs onLeave.
     */
    public static Dialog showTipDialog(Context context, int iconRes, String content, final Runnable onContinue, final Runnable onLeave) {
        return showKeepDialog(context, iconRes, content, onContinue, onLeave);
    }

    public static Dialog showConfirmDialog(Context context, int iconRes, String content, final ConfirmListener confirmListener, final CancelListener cancelListener) {
        // Title, button texts and close listener are null, so the layout defaults show and the
        // close icon only dismisses.
        Dialog dialog = showTipDialog(context, null, content, null, null, confirmListener, cancelListener, null);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
        // The icon is set after the dialog is shown; an iconRes of 0 or a layout without iv_icon
        // leaves the image unchanged.
        if (ivIcon != null && iconRes != 0) {
            ivIcon.setImageResource(iconRes);
        }
        return dialog;
    }

    public static Dialog showKeepDialog(Context context, int iconRes, String content, final Runnable onContinue, final Runnable onLeave) {
        // A null Runnable becomes a null listener, so its button only dismisses.
        return showConfirmDialog(context, iconRes, content, onContinue == null ? null : new ConfirmListener() {
            @Override
            public void onConfirm() {
                onContinue.run();
            }
        }, onLeave == null ? null : new CancelListener() {
            @Override
            public void onCancel() {
                onLeave.run();
            }
        });
    }

    public interface CloseListener {
        void close();
    }
}
