package app.core;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the floating-ball panel (FloatingBallActivityView) that is laid over other apps. While
 * the panel is up the small ball is hidden; when the panel goes away (paused) the ball comes
 * back. dismiss takes the panel off the screen.
 */
public class FloatingBallManager {

    public static final FloatingBallManager instance = new FloatingBallManager();

    public static FloatingBallManager getInstance() {
        return instance;
    }

    /**
     * The panel window on screen, if any.
     */
    public View panel;
    public boolean paused = true;

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            FloatBallManager.getInstance().show();
        } else {
            FloatBallManager.getInstance().hide();
        }
    }

    public void dismiss() {
        View view = panel;
        panel = null;
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            Logger2.log("FloatingBallManager", "dismiss: " + e.getMessage());
        }
    }
}
