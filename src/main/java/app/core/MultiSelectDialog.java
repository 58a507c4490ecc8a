/*
 * A dialog with four toggleable option rows, a text box and two action buttons. onCreate sets the
 * layout and then calls initViews, which looks up the views and makes this object the click
 * listener for each row and button. Each row's tag holds its Boolean selected state. toggleOption
 * flips that state, swaps the icon and adds or removes the row's code "1" to "4" in the selected
 * list. The two buttons report ok as true or false, together with that list and the trimmed text,
 * to ResultListener, and this class dismisses nothing itself.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    public LinearLayout layoutOption1;
    public LinearLayout layoutOption2;
    public LinearLayout layoutOption3;
    public LinearLayout layoutOption4;

    public ImageView ivOption1;
    public ImageView ivOption2;
    public ImageView ivOption3;
    public ImageView ivOption4;

    public TextView cancelText;
    public TextView disableText;

    public ResultListener listener;

    /**
     * Codes are kept in click order, and the same list object is handed to the listener, so later
     * toggles change what the listener holds.
     */
    public List<String> selected = new ArrayList<>();
    public EditText editText;

    public interface ResultListener {
        void onResult(boolean ok, List<String> result, String suggestion);
    }

    public MultiSelectDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    /**
     * Must run after setContentView, because before the layout is set every findViewById here
     * returns null.
     */
    public void initViews() {
        editText = findViewById(R.id.edit_text);

        layoutOption1 = findViewById(R.id.msg_layout_1);
        layoutOption2 = findViewById(R.id.msg_layout_2);
        layoutOption3 = findViewById(R.id.msg_layout_3);
        layoutOption4 = findViewById(R.id.msg_layout_4);

        ivOption1 = findViewById(R.id.msg_iv_1);
        ivOption2 = findViewById(R.id.msg_iv_2);
        ivOption3 = findViewById(R.id.msg_iv_3);
        ivOption4 = findViewById(R.id.msg_iv_4);

        cancelText = findViewById(com.zendeza.mediation.tt.R.id.cancel_tv);
        disableText = findViewById(R.id.disable_tv);

        // Each tag must start as false, because toggleOption unboxes getTag() to boolean and would
        // throw a NullPointerException on a null tag.
        layoutOption1.setTag(false);
        layoutOption2.setTag(false);
        layoutOption3.setTag(false);
        layoutOption4.setTag(false);

        layoutOption1.setOnClickListener(this);
        layoutOption2.setOnClickListener(this);
        layoutOption3.setOnClickListener(this);
        layoutOption4.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        disableText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_layout_1:
                toggleOption(v, ivOption1, "1");
                break;
            case R.id.msg_layout_2:
                toggleOption(v, ivOption2, "2");
                break;
            case R.id.msg_layout_3:
                toggleOption(v, ivOption3, "3");
                break;
            case R.id.msg_layout_4:
                toggleOption(v, ivOption4, "4");
                break;
            // The disable button reports ok as true and the cancel button reports false; both pass
            // the same list and text, and neither closes the dialog.
            case R.id.disable_tv:
                if (listener != null) {
                    listener.onResult(true, selected, editText.getText().toString().trim());
                }
                break;
            case com.zendeza.mediation.tt.R.id.cancel_tv:
                if (listener != null) {
                    listener.onResult(false, selected, editText.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_close_dialog_layout);
        initViews();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void toggleOption(View layout, ImageView icon, String option) {
        // Example: tapping rows 2, 4 and then 2 again leaves the list as ["4"], because the second
        // tap on row 2 reads the tag as true and removes "2".
        boolean selected = (boolean) layout.getTag();
        if (selected) {
            icon.setImageResource(R.drawable.ic_language_select_no);
            this.selected.remove(option);
        } else {
            icon.setImageResource(R.drawable.ic_language_select_yes);
            this.selected.add(option);
        }
        // The tag is flipped only after the list is updated, so the tag and the list membership
        // always change together.
        layout.setTag(!selected);
    }
}
