/*
 * Shows a title, a message and two buttons in the dialog_confirm layout. The fields are filled
 * either by setItem plus setListener on a dialog built directly, or by Builder.build. onCreate
 * copies the fields to the views and wires both buttons. Cancel always dismisses before notifying,
 * but confirm dismisses only when no ConfirmListener is set, so a ConfirmListener decides itself
 * when the dialog closes. On either button the ConfirmListener is called before the view-based
 * listener.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * Two-button confirmation dialog. Built either directly (theme, ConfirmListener, and setItem to
 * ask about deleting one junk item) or through Builder (title, message, button texts and
 * listeners). Both buttons dismiss the dialog before calling their listener.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Listener of the directly built dialog; its onConfirm runs in place of the automatic dismiss.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    /**
     * These are read only in onCreate, which a Dialog runs once before it is first shown, so
     * changes made afterwards do not reach the views.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public ConfirmListener listener;
    public OnConfirmListener onConfirmListener;
    public OnCancelListener onCancelListener;

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /** Asks about deleting the item: its name as title, its size and path as message. */
    public void setItem(JunkItem item) {
        this.title = item.getName();
        String size = SizeFormatter.formatSize(item.getSize());
        String path = item.getPath();
        // The message is the formatted size, then the path on a second line; an empty or null path
        // leaves the size alone. item must not be null.
        this.message = TextUtils.isEmpty(path) ? size : size + "\n" + path;
        this.positiveText = getContext().getString(R.string.h6_confirm_delete);
        this.negativeText = getContext().getString(R.string.h6_cancel_delete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // An empty title hides the title view. A null message, or empty button text, leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (message != null) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            tvConfirm.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvCancel.setText(negativeText);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a ConfirmListener set, the dialog stays open after this call.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                if (onCancelListener != null) {
                    onCancelListener.onCancel(v);
                }
            }
        });
    }

    /**
     * Collects the texts and view listeners. build copies them into a new dialog each time, so one
     * Builder can make several dialogs.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public OnConfirmListener onConfirmListener;
        public OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            // build sets no ConfirmListener, so unless one is added later the confirm button
            // dismisses the dialog.
            ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogActivity);
            dialog.title = title;
            dialog.message = message;
            // A null button text falls back to the generic confirm and cancel strings. An empty
            // one is kept, and onCreate then shows the layout's default.
            dialog.positiveText = positiveText != null ? positiveText : context.getString(R.string.h6_confirm);
            dialog.negativeText = negativeText != null ? negativeText : context.getString(R.string.h6_cancel);
            dialog.onConfirmListener = onConfirmListener;
            dialog.onCancelListener = onCancelListener;
            return dialog;
        }
    }
}
