/*
 * Builds a dialog that explains a permission, from resource ids, and reports how it was closed.
 * The Builder only records the ids and a listener. create inflates the layout, fills in the views
 * and wires the buttons: the positive button yields only onConfirm, while the close button or any
 * other dismissal yields only onDismiss.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * Dialog that explains why a permission is needed before the system request is made. The
 * positive button reports onConfirm; any way of closing it (button or back) reports onDismiss.
 */
public class PermissionDialog extends Dialog {

    /**
     * Exactly one of the two methods is called for each dialog shown, depending on whether the
     * positive button closed it.
     */
    public interface OnDialogListener {
        void onDismiss();

        void onConfirm();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.floag_dialog);
    }

    public static class Builder {
        public final Context context;
        public int titleId;
        public int messageId;
        public int positiveId;
        public int iconId;
        /**
         * Read when the events fire rather than copied in create, so a later setListener on this
         * builder also changes dialogs it has already built. Null means no callbacks.
         */
        public OnDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveText(@StringRes int positiveId) {
            this.positiveId = positiveId;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setListener(OnDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the dialog; a text or icon left at 0 keeps the layout's own.
         */
        public Dialog create() {
            // The layout must contain all five ids, because the views are used without null
            // checks.
            final PermissionDialog dialog = new PermissionDialog(context);
            dialog.setContentView(R.layout.dialog_permission);
            ImageView icon = dialog.findViewById(R.id.img_permission_icon);
            TextView title = dialog.findViewById(R.id.tv_permission_title);
            TextView message = dialog.findViewById(R.id.tv_permission_message);
            TextView positive = dialog.findViewById(R.id.tv_permission_positive);
            View close = dialog.findViewById(R.id.tv_permission_close);
            // Resource id 0 is never a valid id, so it serves as the "not set" value for each of
            // these fields.
            if (iconId != 0) icon.setImageResource(iconId);
            if (titleId != 0) title.setText(titleId);
            if (messageId != 0) message.setText(messageId);
            if (positiveId != 0) positive.setText(positiveId);
            // Covers the close button, back and any other dismissal, since all of them end in
            // dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) listener.onDismiss();
                }
            });
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener is cleared first so only onConfirm is reported.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                    if (listener != null) listener.onConfirm();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the dismiss listener, so closing the dialog this way reports
                    // onDismiss.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
