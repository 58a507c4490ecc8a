/*
 * Runs a second draggable floating button in its own WindowManager window that, when tapped, opens
 * the screenshot screen. Touch handling mirrors the ball view: the press records local and raw
 * finger positions, and each move places the window so the press point stays under the finger. A
 * release at the exact press point counts as a tap. The tap removes the magnifier through
 * SuspensionHelper, records the click in preferences and launches ScreenShotActivity through a
 * PendingIntent. setParams must come first, since moveWindow writes into windowParams.
 */
package com.cyrelor.word.modules.floatview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.screenshot.ScreenShotActivity;

import app.core.Analytics;
import app.core.AppContext;
import app.core.PrefsUtil;
import app.core.SuspensionHelper;

public class FloatWindowZoomView extends LinearLayout {

    /**
     * Icon size from the layout params; being static, the last constructed view sets it for every
     * instance.
     */
    public static int zoomHeight;
    public static int zoomWidth;

    public float touchLocalX;
    public float touchLocalY;
    public float downRawX;
    public float downRawY;
    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float touchRawX;
    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float touchY;

    public WindowManager.LayoutParams windowParams;

    public WindowManager windowManager;

    public ImageView zoomImage;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    public FloatWindowZoomView(Context context) {
        this(context,null);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_zoom,this);
        zoomImage = findViewById(R.id.iv_zoom);
        zoomWidth = zoomImage.getLayoutParams().width;
        zoomHeight = zoomImage.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchLocalX = event.getX();
                touchLocalY = event.getY();
                //按下的时候 记录落点
                downRawX = event.getRawX();
                // y is reduced by the status bar height so it matches the coordinates moveWindow
                // writes; for example, raw y 830 with an 80 px bar gives 750.
                downRawY = event.getRawY() - getStatusBarHeight();

                touchRawX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动的时候刷新当前坐标，并更新悬浮窗位置
                touchRawX = event.getRawX();
                touchY = event.getRawY() - getStatusBarHeight();
                moveWindow();
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起时 如果落点和最终位置是同一个则执行点按
                if (downRawX == touchRawX && downRawY == touchY) {
                    openScreenShot();
                    Analytics.logEvent("external_click", Pair.create("suspension","悬浮球"));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Same cached reflective lookup as in the ball view: a failure leaves 0 and the lookup is
     * retried on the next call.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // 通过反射读取系统状态栏高度
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int dimenId = (Integer) localClass.getField("status_bar_height").get(localObject);
                statusBarHeight = getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void setParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public final void openScreenShot() {
        Analytics.logEvent("page_bnt_click", Pair.create("home_bnt_click", "开启悬浮窗"));
        SuspensionHelper.removeMagnifier(getContext());
        // Stores false under ClickFloatZoomFirst.
        PrefsUtil.put(getContext(), "ClickFloatZoomFirst", false);
        Intent screenShot = new Intent(getContext(), ScreenShotActivity.class);
        screenShot.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            // Sent as a PendingIntent built from the application context; any exception is printed
            // and the screen does not open, while the magnifier stays removed.
            PendingIntent.getActivity(AppContext.get(), 0, screenShot, 0).send();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public final void moveWindow() {
        // Keeps the press point under the finger; for example, local (10, 15) with the finger at x
        // 300 and y 500 gives x 290, y 485.
        windowParams.x = (int) (touchRawX - touchLocalX);
        windowParams.y = (int) (touchY - touchLocalY);
        //重新设置坐标以更新位置
        windowManager.updateViewLayout(this, windowParams);
    }
}
