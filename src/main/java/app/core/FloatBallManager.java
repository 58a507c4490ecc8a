/*
 * Holds the one ball window and its layout params. show and hide are posted to a main-thread
 * handler, so they run in the order called. updateLayout runs on the calling thread and stores the
 * params even when no ball is shown, so a later show uses them.
 */
package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.cyrelor.word.modules.floatingBall.FloatingBallView;

/**
 * Shows the floating ball (FloatingBallView) over other apps, at the right edge a third down the
 * screen, and moves or removes it. Needs the overlay permission; without it show does nothing.
 */
public class FloatBallManager {

    public static FloatBallManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public WindowManager.LayoutParams layoutParams;
    public FloatingBallView ballView;

    public static synchronized FloatBallManager getInstance() {
        if (instance == null) {
            instance = new FloatBallManager();
        }
        return instance;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** The params of the ball window; the ball moves by changing x and y and calling updateLayout. */
    public WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            // Overlay windows use TYPE_APPLICATION_OVERLAY from Android 8 on and TYPE_PHONE before
            // it.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // With top-left gravity, x and y are offsets from the screen's top-left corner: x is
            // the full screen width and y a third of the height, 640 on a 1920-pixel-high screen.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            int width = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
            int height = AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
            layoutParams.x = width;
            layoutParams.y = height / 3;
        }
        return layoutParams;
    }

    public boolean canDrawOverlays() {
        // Before Android 6 the overlay permission has no runtime check, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContext.getContext());
    }

    /** Adds the ball if it is not shown yet; runs on the main thread. */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A second show while the ball is up does nothing.
                if (ballView != null || !canDrawOverlays()) {
                    return;
                }
                try {
                    FloatingBallView view = new FloatingBallView(AppContext.getContext());
                    getWindowManager().addView(view, getLayoutParams());
                    // Set only after addView succeeds, so a failed add leaves ballView null and
                    // the next show tries again.
                    ballView = view;
                } catch (Exception e) {
                    e.printStackTrace();
                    ballView = null;
                }
            }
        });
    }

    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ballView == null) {
                    return;
                }
                try {
                    getWindowManager().removeView(ballView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when removeView throws, so a later show can add a new ball.
                ballView = null;
            }
        });
    }

    public void updateLayout(WindowManager.LayoutParams params) {
        // Stored before the null check, so params given while hidden are used by the next show.
        layoutParams = params;
        if (ballView == null) {
            return;
        }
        try {
            getWindowManager().updateViewLayout(ballView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
