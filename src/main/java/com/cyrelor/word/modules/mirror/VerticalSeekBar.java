/*
 * Turns the platform SeekBar on its side by swapping width and height wherever the base class sees
 * them: when measuring, when sizing and on the canvas it draws. Touches are handled here instead
 * of being passed to the base class. The class itself tells the listener when a drag starts and
 * stops, and it turns the touch height into progress.
 */
package com.cyrelor.word.modules.mirror;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bottom is the minimum and the top the maximum. Dragging along
 * it sets the progress and tells the change listener, as the flat one does.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Kept so that onTouchEvent can report the start and stop of a drag; progress changes still
     * reach the listener through the base class.
     */
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is laid out on its side: its length is the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back: a slot 40 px wide and
        // 300 px tall is measured as a bar 300 long and 40 thick, then reported as 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the height puts the bar's start at the bottom
        // edge and its end at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Calling onSizeChanged with the real width and height makes the override swap them again,
        // so the base class places the thumb along the height.
        super.setProgress(progress);
        // The thumb is placed again for the turned-round bar.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start is reported before the first position is tracked, so the listener sees
                // it ahead of any change.
                if (changeListener != null) changeListener.onStartTrackingTouch(this);
                setPressed(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (changeListener != null) changeListener.onStopTrackingTouch(this);
                break;
            // A cancel ends the drag without moving the progress.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (changeListener != null) changeListener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        return true;
    }

    public final void trackTouch(MotionEvent event) {
        int length = getHeight() - getPaddingTop() - getPaddingBottom();
        // A bar with no room between its paddings, such as one not laid out yet, ignores the touch
        // rather than dividing by zero.
        if (length <= 0) {
            return;
        }
        // With height 300 and padding 10 at each end, the length is 280. A touch at y 150 is 140
        // above the bottom, so the ratio is 0.5 and, with max 100, the progress becomes 50.
        // Touches past either end clamp to 0 or max.
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        float ratio = Math.max(0f, Math.min(1f, fromBottom / length));
        setProgress(Math.round(ratio * getMax()));
    }
}
