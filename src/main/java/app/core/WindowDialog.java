/*
 * A single shared instance holds the popup's title, text, button text, icon and listener, which
 * the setters fill before show is called. show inflates the layout, fills it, and adds it to the
 * window manager as an overlay window. The view field is non-null exactly while a popup is added,
 * and dismiss removes it and clears view and listener. dismiss leaves the title, text, icon and
 * button text in place, so a later show reuses them unless they are set again.
 */
package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;

/**
 * A popup shown over other apps (needs the overlay permission): icon, title, text and one button.
 * The button closes it and calls onDismiss; the close mark closes it and calls onClick6. One popup
 * at a time.
 */
public class WindowDialog {

    public interface WindowListener {
        void onClick6();

        void onDismiss();
    }

    /**
     * Created on first getInstance and never replaced afterwards.
     */
    public static WindowDialog instance;

    /**
     * titleRes, buttonTextRes and iconRes are resource ids; 0 keeps what the layout itself shows.
     */
    public int titleRes;
    public String content;
    public int buttonTextRes;
    public int iconRes;
    public WindowListener listener;
    public View view;

    public static synchronized WindowDialog getInstance() {
        if (instance == null) {
            instance = new WindowDialog();
        }
        return instance;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtonText(int buttonTextRes) {
        this.buttonTextRes = buttonTextRes;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setListener(WindowListener listener) {
        this.listener = listener;
    }

    /** Shows the popup; false when it cannot be shown (no overlay permission, already showing). */
    public boolean show() {
        final Context context = AppContext.getContext();
        // A popup already on screen makes a second show return false instead of adding another
        // window.
        if (context == null || view != null) {
            return false;
        }
        // From Android M on, overlay windows need the permission granted in settings; below M this
        // check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View v = LayoutInflater.from(context).inflate(R.layout.window_dialog, null);
        ImageView icon = (ImageView) v.findViewById(R.id.iv_icon);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView message = (TextView) v.findViewById(R.id.tv_message);
        TextView button = (TextView) v.findViewById(R.id.tv_confirm);
        View close = v.findViewById(R.id.img_close);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        // The text is set on every show; a null content leaves the message empty.
        message.setText(content);
        if (buttonTextRes != 0) {
            button.setText(buttonTextRes);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The listener is read first because dismiss sets the field to null before the
                // callback runs.
                WindowListener l = listener;
                dismiss();
                if (l != null) {
                    l.onDismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                WindowListener l = listener;
                dismiss();
                if (l != null) {
                    l.onClick6();
                }
            }
        });
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows;
        // TYPE_PHONE covers older versions.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        try {
            wm.addView(v, params);
            // view is set only after addView succeeds, so a failed add leaves show callable again.
            view = v;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void dismiss() {
        if (view == null) {
            return;
        }
        try {
            ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // view and listener are cleared even when removeView throws, so the next show is not
        // blocked.
        view = null;
        listener = null;
    }
}
