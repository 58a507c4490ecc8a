/*
 * Shows a confirm dialog without a title bar, built from the dialog_delete_files layout, with a
 * cancel and a delete button; each button closes the dialog and then tells the listener, if one
 * was given, which button was pressed.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * Asks before the selected big files are deleted; the listener hears which button closed it.
 */
public class DeleteDialog extends Dialog {

    public interface DeleteListener {
        void onDelete();

        void onCancel();
    }

    public final DeleteListener listener;

    public DeleteDialog(Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_files);
        TextView cancelButton = findViewById(R.id.btn_delete_cancel);
        TextView deleteButton = findViewById(R.id.btn_delete_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed; the buttons then only close the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with it already closed.
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }
}
