/*
 * Turns raw touch events into scale, drag and fling callbacks on a TouchListener. Each event goes
 * first to a platform ScaleGestureDetector, whose scale steps are forwarded, and then to
 * processTouch. processTouch tracks one active pointer, reports drag deltas once movement passes
 * the touch slop, and on release reports a fling if the velocity is high enough. The active
 * pointer, last position, dragging flag and VelocityTracker carry over from one event to the next,
 * so events must arrive in order, starting with ACTION_DOWN.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

// 缩放交给 ScaleGestureDetector 处理，拖动和惯性滑动由本类自己跟踪
public class DragScaleDetector {

    public TouchListener listener;
    public final ScaleGestureDetector scaleDetector;

    // 没有活动手指时为 -1
    public int activePointerId = -1;
    /**
     * Index of the active pointer within the current event, recomputed at the end of every
     * processTouch so the getters read the right finger on the next event.
     */
    public int activePointerIndex = 0;

    /**
     * Both thresholds come from ViewConfiguration already scaled for the screen: the slop is in
     * pixels and the fling minimum is in pixels per second.
     */
    public final float touchSlop;
    public final float minFlingVelocity;
    public VelocityTracker velocityTracker;
    /**
     * Position at the last reported drag step, so each onDrag receives the movement since the
     * previous one.
     */
    public float lastX, lastY;
    public boolean dragging;

    public DragScaleDetector(Context context, TouchListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is dropped by returning false, so the detector keeps
                // accumulating until a usable factor arrives.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // Scale steps are reported through onDragBegin, with the factor and the focus
                // point.
                DragScaleDetector.this.listener.onDragBegin(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }


            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls.
                return true;
            }


            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };

        // 给 scaleDetector 设置监听
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException from the scale detector or from processTouch is swallowed,
        // and the event is still reported as handled.
        try {
            scaleDetector.onTouchEvent(event);
            return processTouch(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * 处理事件
     */
    public final boolean processTouch(MotionEvent event) {
        // Masking strips the pointer-index bits, so multi-touch actions match the plain constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);

                // A fresh tracker for each gesture; it is recycled on ACTION_UP or ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                // Uses the activePointerIndex left by the previous event; if that lookup throws,
                // the getters fall back to the first pointer.
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // 获取点击的点 x 的值
                final float x = getActiveX(event);
                // 获取点击的点 y 的值
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                // Until dragging starts, lastX and lastY stay at the down point, so the slop is
                // measured from there: with a slop of 8, a move of (6, 6) is about 8.49 and starts
                // a drag, while (5, 5) is about 7.07 and does not.
                if (!dragging) {
                    // 移动距离达到 touchSlop 才算开始拖动
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // Once dragging, lastX and lastY follow each reported step, and the tracker
                    // only records moves made while dragging.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // When the active finger lifts, the other of the first two pointers takes
                    // over, and the last position moves to it so the next move does not report a
                    // jump.
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Cancel ends the gesture with no fling; dragging keeps its value until the next
                // ACTION_DOWN resets it.
                activePointerId = -1;

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // The unit of 1000 gives velocities in pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        // The faster axis decides: with a minimum of 150, vX 50 and vY -900 still
                        // count as a fling.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Both velocities are negated, so a finger moving right gives a
                            // negative x value.
                            listener.onDragEnd(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // With no active pointer, the index of pointer id 0 is stored; findPointerIndex gives -1
        // when that id is absent, and the getters then fall back.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return true;
    }

    /**
     * 获取点击的 点 x 的值
     */
    public final float getActiveX(MotionEvent event) {
        // If the stored index is invalid for this event and the lookup throws, the first pointer's
        // coordinate is used.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    /**
     * 获取点击的 点 y 的值
     */
    public final float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    /**
     * True while the platform detector is in the middle of a pinch.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

}
