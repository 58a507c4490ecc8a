package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects the status-bar look of one screen (its colour, dark or light icons) and applies it in
 * one go.
 */
public class StatusBarHelper {

    public final Activity activity;
    public boolean lightStatusBar;
    public int statusBarColorRes;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper getInstance(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * true gives dark icons, for a light status bar.
     */
    public StatusBarHelper setLightStatusBar(boolean light) {
        this.lightStatusBar = light;
        return this;
    }

    /**
     * A colour resource.
     */
    public StatusBarHelper setStatusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public void apply() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
