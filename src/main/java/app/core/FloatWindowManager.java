/*
 * Shows a small floating button, the ProgressMenu, as a system overlay window, and also creates a
 * FloatMenu. A single shared instance is built lazily by getInstance, and its constructor builds
 * both views and attaches a touch listener to the button. showProgressMenu adds the button to the
 * WindowManager, creating its layout params the first time. The touch listener then drags the
 * window and, on release, snaps it to the nearest side. The shown flag records whether the button
 * is attached, and the ProgressMenu state listener checks it before showing or hiding.
 */
package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyrelor.word.modules.FloatBall.FloatMenu;
import com.cyrelor.word.modules.FloatBall.ProgressMenu;

public class FloatWindowManager {
    /**
     * Created once by getInstance under a class lock, using a second null check inside the lock.
     */
    public static FloatWindowManager instance;

    public WindowManager windowManager;
    public FloatMenu floatMenu;
    public Context context;
    public ProgressMenu progressMenu;

    public WindowManager.LayoutParams layoutParams;
    /**
     * Set true after addView and false after removeView; the ProgressMenu listener reads it so the
     * button is added or removed only when that changes the state.
     */
    public boolean shown = false;
    /**
     * Sizes are in dp and go through DimenUtil.dpToPx at each use: the collapsed size applies at
     * rest, and the drag size applies while moving.
     */
    public int collapsedWidth = 50;
    public int collapsedHeight = 50;
    public int dragWidth = 50;
    public int dragHeight = 50;

    public FloatWindowManager(Context context, int i) {
        this.context = context;
        setupViews(i);
    }

    /**
     * Only the first call's context and i are used; later calls return that instance, and callback
     * is not read.
     */
    public static FloatWindowManager getInstance(Context context, int i, Callback callback) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context, i);
                }
            }
        }
        return instance;
    }

    public final void setupViews(int i) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        progressMenu = new ProgressMenu(this.context, i, new ProgressMenu.StateListener() {
            @Override
            public void onDismiss() {
                if (FloatWindowManager.this.shown) {
                    hideProgressMenu();
                }
            }

            @Override
            public void onShow() {
                if (!FloatWindowManager.this.shown) {
                    showProgressMenu();
                }
            }
        });
        floatMenu = new FloatMenu(context, new FloatMenu.ClickCallback() {
            @Override
            public void onClick() {
                hideFloatMenu();
            }
        });
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            // The last coordinates give per-event move deltas, and the down coordinates keep the
            // press point for telling a tap from a drag.
            public float lastRawX;
            public float lastRawY;
            public float downRawX;
            public float downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {//手指按下
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE) {//手指移动
                    // The delta is measured from the previous event, not the press, so the window
                    // follows the finger step by step.
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    // The compound assignment truncates the float sum to int: x = 50 with dx =
                    // 12.7 gives 62. layoutParams exists here because showProgressMenu creates it
                    // before adding the view.
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    layoutParams.width = DimenUtil.dpToPx(dragWidth);
                    layoutParams.height = DimenUtil.dpToPx(dragHeight);
                    progressMenu.setDragState(false);
                    windowManager.updateViewLayout(progressMenu, layoutParams);
                    //记录上一个点的位置
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (action == MotionEvent.ACTION_UP) {//手指抬起
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    layoutParams.width = DimenUtil.dpToPx(collapsedWidth);
                    layoutParams.height = DimenUtil.dpToPx(collapsedHeight);
                    // Snap to the nearest horizontal screen edge
                    float x = rawX < getScreenWidth() / 2 ? 0 : getScreenWidth() - DimenUtil.dpToPx(collapsedWidth);
                    layoutParams.x = (int) x;
                    progressMenu.setDragState(false);
                    windowManager.updateViewLayout(progressMenu, layoutParams);
                    // This compares the release point with the press point, and either axis
                    // must exceed 6 px. Returning true consumes the event; false lets
                    // the view handle it as usual.
                    if (Math.abs(rawX - downRawX) > 6 || Math.abs(rawY - downRawY) > 6) {
                        return true;
                    }
                }
                return false;
            }
        };
        progressMenu.setOnTouchListener(touchListener);
    }

    public void showProgressMenu() {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = DimenUtil.dpToPx(collapsedWidth);
            layoutParams.height = DimenUtil.dpToPx(collapsedHeight);
            // The start position is two thirds down (1600 on a 2400 px screen), with x at the full
            // screen width, so the button sits on the right until its first snap.
            layoutParams.y = getScreenHeight() * 2 / 3;
            layoutParams.x = getScreenWidth();
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it,
            // and FLAG_NOT_FOCUSABLE keeps key input away from the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = (WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // Runs on every call, reusing any layout params kept from an earlier show, so the button
        // comes back where it was last left.
        windowManager.addView(progressMenu, layoutParams);
        shown = true;
        Analytics.onEvent("xfc_viewed");
    }

    /**
     * The display is queried on each call, so both sizes follow rotation changes.
     */
    public final int getScreenHeight() {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public final int getScreenWidth() {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public void hideProgressMenu() {
        if (progressMenu != null) {
            windowManager.removeView(progressMenu);
            shown = false;
        }
    }

    public void hideFloatMenu() {
        if (floatMenu != null) {
            windowManager.removeView(floatMenu);
        }
    }

    public static interface Callback {

    }
}
