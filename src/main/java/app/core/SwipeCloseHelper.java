/*
 * Drives a swipe-to-close gesture on a content view inside a root view. onTouchEvent follows a
 * single finger, moves and shrinks the content view, fades the root background, and on release
 * either closes or animates back. A press that never turns into a drag reports through
 * DismissListener instead: as a long press after the system timeout, or as a tap on release.
 * setViews must be called before any touch arrives, and SwipeListener both receives progress
 * callbacks and can block dragging. Touches that start in the status bar band or near the screen
 * bottom are consumed and ignored.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Method;

/**
 * 滑动关闭
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class SwipeCloseHelper {

    private ViewConfiguration viewConfig;

    private View rootView;
    private View contentView;

    // Upward offset in px past which a release closes; it is also subtracted from the height in
    // the scale compensation.
    private int swipeDistance = 500;
    // Lower limit for the view's scale; progress and alpha still use the unclamped value.
    private float minScale = 0.4f;

    private float touchStartY = -1;
    private float touchStartX = -1;
    // Raw Y at ACTION_DOWN; -1 marks that no gesture is in progress.
    private float rawStartY = -1;
    private float rawStartX = -1;

    private SwipeListener swipeListener;

    private boolean isDragging;

    private int activePointerId;
    // Offset carried into the next translation; the return animation keeps it equal to the current
    // offset.
    private float dragStartY;
    private float dragStartX;
    private float translationX;
    private float translationY;
    private int statusBarHeight;
    private int screenHeight;

    //回弹动画进行中
    private boolean longPressEnabled = false;
    // When true, a release past the threshold calls onCloseRequest(true) instead of running
    // animateDismiss.
    private boolean closeOnRelease = false;

    private boolean debugEnabled = false;

    //是否触发了长按事件
    private boolean isLongPressPending = false;
    // Set once LongPressTask has delivered its callback, so the release that follows sends no tap.
    private boolean isLongPressFired = false;

    private DismissListener dismissListener;
    private LongPressTask longPressTask;

    public SwipeCloseHelper(Context context) {
        viewConfig = ViewConfiguration.get(context);
        this.statusBarHeight = getStatusBarHeight(context);
        this.screenHeight = getRealScreenHeight(context);
    }

    // Example: a 72 px status bar on a 2400 px screen makes any start above Y 72 or below Y 2256
    // an edge start. While rawStartY is -1 this always returns true, since the status bar height
    // is never negative.
    private boolean isAtEdge(){
        //遇到顶部 返回操作
        if(rawStartY < statusBarHeight || rawStartY > screenHeight - statusBarHeight*2){
            return true;
        }
        return false;
    }

    /**
     * 开启长按事件
     */
    private void startLongPressTimer() {
        isLongPressFired = false;

        if (longPressTask == null) {
            longPressTask = new LongPressTask();
        }

        // Reusing one task instance lets cancelLongPress and cancelPendingClose remove exactly
        // this posting.
        rootView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * 取消长按事件
     */
    private void cancelLongPress() {
        rootView.removeCallbacks(longPressTask);
        isLongPressPending = false;
        isLongPressFired = false;
    }

    /**
     * 鬆開時取消
     */
    private void cancelPendingClose() {
        // Only a pending long press that has not fired is turned into a tap notification
        // (fromLongPress false); the drag path has already cleared the pending flag through
        // cancelLongPress.
        if (isLongPressPending) {
            if (!isLongPressFired) {
                rootView.removeCallbacks(longPressTask);
                if (dismissListener != null) {
                    dismissListener.onDismiss(contentView, false);
                }
            }
            isLongPressPending = false;
        }
    }

    private void resetTouchState(MotionEvent event) {
        isDragging = false;
        touchStartY = -1;
        touchStartX = -1;
        rawStartY = -1;
        rawStartX = -1;
        dragStartY = 0;
        dragStartX = 0;
    }

    /**
     * 恢复
     */
    private void animateBackToStart() {
        // Returns while an earlier return animation is still running, and when there is no
        // vertical offset, which also keeps rate below from dividing by zero.
        if(longPressEnabled == true) {
            return;
        }
        if (translationY == 0) {
            return;
        }

        final float startX = translationX;
        final float startY = translationY;

        // X shrinks in step with Y, so the view travels back in a straight line: from (100, -400)
        // the rate is -0.25, so at Y -200 X is 50.
        final float rate = startX / startY;

        ValueAnimator animator = ValueAnimator.ofFloat(startY, 0);
        animator.addUpdateListener(animation -> {
            // Frames are applied only while the running flag set in onAnimationStart is on.
            if(longPressEnabled == false) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            this.translationY = value;
            this.translationX = rate * value;

            this.dragStartY = this.translationY;
            this.dragStartX = this.translationX;
            this.applyDragOffset(this.translationX, value);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                longPressEnabled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(longPressEnabled == false) {
                    return;
                }
                // getContentView returns rootView, so this restores the root background that drag
                // moves faded.
                getContentView().getBackground().mutate().setAlpha(255);
                setTranslationY(0);
                setTranslationX(0);
                setLongPressEnabled(false);

                if (swipeListener != null) {
                    swipeListener.onDismissReady(false);
                    swipeListener.onReset();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100).start();
    }

    public boolean onTouchEvent(MotionEvent event) {

        //多手指操作 一律忽略
        if (event.getPointerCount() > 1) {
            // A second finger ends a drag with the return animation; before a drag starts, it
            // drops the gesture and the pending long press without consuming the event.
            if (isDragging) {
                isDragging = false;
                animateBackToStart();
                return true;
            } else {
                resetTouchState(event);
                cancelLongPress();
                return false;
            }
        }

        // A blocked listener disables dragging entirely; only long-press and tap detection runs,
        // and the event is never consumed.
        if(swipeListener != null && swipeListener.isBlocked()) {
            debugLog("action dispatch--->");
            if (dismissListener != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isLongPressPending = true;
                    startLongPressTimer();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelPendingClose();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelLongPress();
                }
            }
            isDragging = false;
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            debugLog("action down--->");
            resetTouchState(event);

            touchStartY = event.getY();
            touchStartX = event.getX();

            rawStartY = event.getRawY();
            rawStartX = event.getRawX();

            //遇到顶部 返回操作
            if(isAtEdge()) {
                // Consumed without starting the long-press timer; rawStartY stays set, so the
                // following moves and release are consumed too.
                return true;
            }

            //开启长按事件
            isLongPressPending = true;
            startLongPressTimer();

            // Later moves that report a different first pointer id end the gesture.
            activePointerId = event.getPointerId(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            debugLog("action move--->" + isDragging + "---" +rawStartY + "---" +isAtEdge());

            //遇到顶部 屏蔽
            if(isAtEdge()) {
                return true;
            }else if(rawStartY == -1) {
                return true;
            }else if (activePointerId != event.getPointerId(0)) {
                // A new first pointer in mid-gesture sends a drag back to rest and drops the
                // gesture.
                if (isDragging) {
                    animateBackToStart();
                }
                resetTouchState(event);
                return true;
            }

            // Example with a touch slop of 24 px: a drag starts only once vertical travel exceeds
            // 48 px and also exceeds 1.5 times the horizontal travel. So dy 60, dx 30 starts it
            // and dy 60, dx 45 does not. Once dragging, the check is skipped.
            float y = event.getY();
            float x = event.getX();

            //垂直方向位移不够大时不处理
            if (!isDragging &&
                    (
                            Math.abs(y - touchStartY) <= 2 * viewConfig.getScaledTouchSlop() || //移动了x px之内 不处理 防止第一次就触发
                            Math.abs(y - touchStartY) <= Math.abs((x - touchStartX)) * 1.5  //垂直方向位移小于屏幕水平方向的位移
                    )) {
                return false;
            }

            touchStartY = y;
            touchStartX = x;

            //关闭长按事件
            debugLog("action move---> start close");
            // Starting a drag cancels any long press, which also clears the pending flag so the
            // release sends no tap.
            cancelLongPress();

            float rawY = event.getRawY();
            float rawX = event.getRawX();

            if (!isDragging) {
                isDragging = true;
                if (swipeListener != null) {
                    swipeListener.onDragStart();
                }
            }

            // Offsets come from raw screen coordinates relative to the down point, plus any offset
            // left by an interrupted return animation.
            translationY = rawY - rawStartY + dragStartY;
            translationX = rawX - rawStartX + dragStartX;

            // Example: a height of 2000 and translationY -500 give scale 0.75 and background alpha
            // 191; the lower clamp keeps alpha at 0 once the offset exceeds the height.
            float ratio = Math.abs(translationY / contentView.getHeight());
            float scale = 1f - ratio;

            if (scale > 1) {
                scale = 1f;
            } else if (scale < 0) {
                scale = 0f;
            }
            float alpha = 255 * scale;
            rootView.getBackground().mutate().setAlpha((int) alpha);

            //滑动进度监听
            if (swipeListener != null) {
                swipeListener.onDragProgress(scale);

                // Only an upward drag beyond swipeDistance marks the dismiss as ready; a downward
                // drag of any size never does.
                if (translationY < -swipeDistance) {
                    swipeListener.onDismissReady(true);
                } else {
                    swipeListener.onDismissReady(false);
                }
            }

            //缩放倍数太小
            if (scale < minScale) {
                scale = minScale;
            }

            //保证拖动过程中，图片高度不变
            if (translationY > 0) {
                // Pulls the offset toward zero by (height - swipeDistance) * (1 - scale) / 2. With
                // a height of 2000 and scale 0.75 that is 187.5, so translationY -500 places the
                // view at -312.5.
                contentView.setTranslationY(translationY - ((contentView.getHeight() - swipeDistance) * (1 - scale) / 2));
            } else {
                contentView.setTranslationY(translationY + ((contentView.getHeight() - swipeDistance) * (1 - scale) / 2));
            }

            contentView.setTranslationX(translationX);
            contentView.setScaleX(scale);
            contentView.setScaleY(scale);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            debugLog("action up--->" + isDragging);

            //遇到顶部 屏蔽
            if(isAtEdge()) {
                return true;
            }

            // Clearing rawStartY ends the gesture, so stray moves are consumed by the edge check
            // until the next down.
            rawStartY = -1;

            if (isDragging) {
                cancelPendingClose();
                // Uses the same upward threshold as onDismissReady; any other release, including a
                // long downward drag, animates back.
                if (translationY < -swipeDistance) {
                    if (closeOnRelease) {
                        if (swipeListener != null) {
                            swipeListener.onCloseRequest(true);
                        }
                    } else {
                        animateDismiss(translationY);
                    }
                } else {
                    animateBackToStart();
                }
                isDragging = false;
                return true;
            } else {
                // A release without a drag counts as a tap unless the long press already fired.
                cancelPendingClose();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel never reports a tap, unlike a release.
            cancelLongPress();

            rawStartY = -1;
            if (isDragging) {
                animateBackToStart();
                isDragging = false;
                return true;
            }
        }
        return false;
    }

    public void animateDismiss(final float from) {
        // Targets one full view height past the edge, in the direction of from's sign, but the
        // animation starts from the current translationY field; X stays fixed.
        int translateYTo = from > 0 ? contentView.getHeight() : -contentView.getHeight();

        ValueAnimator animator = ValueAnimator.ofFloat(translationY, translateYTo);
        animator.addUpdateListener(valueAnimator -> {
            final float to = (float) valueAnimator.getAnimatedValue();
            applyDragOffset(translationX, to);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (swipeListener != null) {
                    swipeListener.onDismissReady(false);
                    swipeListener.onCloseRequest(false);
                }

                // Resets the view to offset 0 and scale 1 after the listener has been asked to
                // close.
                applyOffsetStatic(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    // Places the view the same way a drag move does, with delta as the vertical offset; scale is
    // limited only below by minScale, and the background alpha is left untouched.
    private void applyDragOffset(float translationX, float delta) {
        float ratio = Math.abs(delta / contentView.getHeight());
        float scale = 1f - ratio;

        if (scale < minScale) {
            scale = minScale;
        }

        //保证拖动过程中，图片高度不变
        if (delta > 0) {
            contentView.setTranslationY(delta - ((contentView.getHeight() - swipeDistance) * (1 - scale) / 2));
        } else {
            contentView.setTranslationY(delta + ((contentView.getHeight() - swipeDistance) * (1 - scale) / 2));
        }

        contentView.setTranslationX(translationX);
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
    }

    // Must be called before the first touch or animation, since both views are used without null
    // checks.
    public void setViews(View rootView, View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    private View getContentView() {
        return rootView;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    // Reports the long-press pending flag, which LongPressTask checks before firing.
    private boolean isDraggingState() {
        return isLongPressPending;
    }

    // Returns contentView, the view LongPressTask passes to onDismiss.
    private View getRootView() {
        return contentView;
    }

    private void setLongPressFired(boolean isLongPressFired) {
        this.isLongPressFired = isLongPressFired;
    }

    private DismissListener getDismissListener() {
        return this.dismissListener;
    }

    private void setLongPressEnabled(boolean enable) {
        this.longPressEnabled = enable;
    }

    private void applyOffsetStatic(float translateX, float translateY) {
        applyDragOffset(translateX, translateY);
    }

    private float setTranslationY(float number) {
        return this.translationY = number;
    }

    private float setTranslationX(float number) {
        return this.translationX = number;
    }

    private final class LongPressTask implements Runnable {

        @Override
        public void run() {
            // Fires only if the press is still pending, meaning no drag, release or cancel has
            // cleared it; marking it fired stops the later release from also reporting a tap.
            if (SwipeCloseHelper.this.isDraggingState()) {
                if (getDismissListener() != null) {
                    View contentView = SwipeCloseHelper.this.getRootView();

                    if (contentView != null) {
                        getDismissListener().onDismiss(contentView, true);
                        SwipeCloseHelper.this.setLongPressFired(true);
                    }
                }
            }
        }
    }

    public interface SwipeListener {
        /**
         * 开始滑动
         */
        void onDragStart();

        /**
         * 准备退出(准备回弹)
         */
        void onDismissReady(boolean dismissReady);

        /**
         * 滑动进度回调
         */
        void onDragProgress(float progress);

        /**
         * 重置
         */
        void onReset();

        /**
         * 是否阻塞了
         */
        boolean isBlocked();

        /**
         * 请求退出
         */
        void onCloseRequest(boolean animation);

    }

    public interface DismissListener {
        /**
         * fromLongPress is true when LongPressTask calls this and false for a tap detected on
         * release.
         */
        void onDismiss(View rootView, boolean fromLongPress);
    }

    /**
     * 状态栏高度（单位为px）
     */
    private int getStatusBarHeight(Context context) {

        Resources resources = context.getResources();
        // Looks up the platform dimension by name and returns 0 when it is not defined.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void debugLog(String msg) {
        if(debugEnabled) {
            Log.d(SwipeCloseHelper.class.getName(), msg);
        }
    }

    // Calls Display.getRealMetrics through reflection, so the height includes the system bars. On
    // failure it returns 0, and isAtEdge then treats every touch as an edge touch.
    public int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        try {
            final Class<?> displayClass = Class.forName("android.view.Display");
            final Method getRealMetricsMethod = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);

            getRealMetricsMethod.invoke(display, displayMetrics);

            return displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
