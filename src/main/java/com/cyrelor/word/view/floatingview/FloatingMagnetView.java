/*
 * A draggable frame layout follows the finger, with its vertical position held between the status
 * bar height and the bottom of the screen, and on release glides to the nearer side edge. A short
 * press also reports to a listener. On touch down it records positions and time and stops any
 * glide. Each move recomputes the position from the finger's offset since down. On release it
 * picks a side and starts MoveAnimator, which reposts itself on the main looper and closes part of
 * the remaining distance on each run. Bounds are refreshed at init, on each touch down and on
 * configuration change. isOnLeft keeps the last chosen side.
 */
package com.cyrelor.word.view.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.core.FloatingMagnetListener;
import app.core.ScreenUtils;

public class FloatingMagnetView extends FrameLayout {
    /**
     * 按下时的坐标
     */
    public float downRawX, downRawY;
    /**
     * 按下时按钮的坐标
     */
    public float downViewX, downViewY;
    public long downTime;
    public int maxX, maxY, minY;
    public boolean isOnLeft = true;

    public FloatingMagnetListener magnetListener;

    public MoveAnimator moveAnimator;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        moveAnimator = new MoveAnimator();
        minY = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateScreenBounds();
    }

    public final void moveBy(float x, float y) {
        FloatingMagnetView.this.setX(FloatingMagnetView.this.getX() + x);
        FloatingMagnetView.this.setY(FloatingMagnetView.this.getY() + y);
    }

    /**
     * maxX is screen width minus view width, so the midpoint compares the view's left edge against
     * half the free travel; e.g. screen 1080 and view 100 give maxX 980 and middle 490, so x 400
     * counts as left. The answer is also stored in isOnLeft.
     */
    public boolean isCloserToLeft() {
        int middle = maxX / 2;
        isOnLeft = getX() < middle;
        return isOnLeft;
    }

    /**
     * Only the time since touch down is checked, not the distance moved, so a quick drag released
     * within 150 ms also counts as a click.
     */
    public boolean isClick() {
        long cost = System.currentTimeMillis() - downTime;
        return cost < 150;
    }

    public void updateScreenBounds() {
        maxX = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        maxY = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * maxX already subtracts the view width, so maxX - 13 leaves the view's right side 13px from
     * the screen edge; the vertical position is kept.
     */
    public void animateToEdge(boolean isLeft) {
        // Keep a 13px gap to the screen edge
        float x = isLeft ? 13 : maxX - 13;
        moveAnimator.startMove(x, getY());
    }

    public void settleToEdge() {
        animateToEdge(isCloserToLeft());
    }

    public void notifyClick() {
        if (magnetListener != null) {
            magnetListener.onFloatingViewChanged(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenBounds();
        // Re-snaps to the side chosen last, using the bounds just recomputed for the new screen
        // size.
        animateToEdge(isOnLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == event){
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(event);
                // getWidth() is zero while the constructor runs, so maxX from init ignores the
                // view width; it is recomputed here once the view has been laid out.
                updateScreenBounds();
                // Cancels a glide still in progress so it does not fight the finger.
                moveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                moveWithTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                settleToEdge();
                if (isClick()){
                    notifyClick();
                }
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }

    public final void recordDownPosition(MotionEvent event) {
        downViewX = getX();
        downViewY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    public final void moveWithTouch(MotionEvent event) {
        // Raw screen coordinates are used because they do not shift as the view itself moves; x is
        // not clamped, only y is.
        float moveX = downViewX + event.getRawX() - downRawX;
        setX(moveX);

        float moveY = downViewY + event.getRawY() - downRawY;
        if (moveY < minY){
            moveY = minY;
        }
        if (moveY > (maxY - getHeight())){
            moveY = maxY - getHeight();
        }
        setY(moveY);
    }

    public void setMagnetViewListener(FloatingMagnetListener listener) {
        magnetListener = listener;
    }

    /**
     * Progress rises linearly from 0 to 1 over 400 ms, and each run moves that fraction of the
     * distance still left, so the glide eases out; when progress reaches 1 the last step covers
     * the whole remainder and lands exactly on the target.
     */
    public class MoveAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startingTime;

        public void startMove(float destinationX, float destinationY) {
            this.destinationX = destinationX;
            this.destinationY = destinationY;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops silently once the view's root has no parent, such as after the view is
            // removed, so no further posts are made.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            float progress = Math.min(1f, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            FloatingMagnetView.this.moveBy(deltaX, deltaY);

            if (progress < 1) {
                handler.post(this);
            }
        }

        public final void stop() {
            handler.removeCallbacks(this);
        }
    }
}
