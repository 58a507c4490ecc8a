/*
 * Draws a 270-degree arc that turns while finishLoading is false. Each onDraw draws the arc at the
 * current angle, moves the angle 10 degrees and asks for another frame, so the spin keeps going
 * only while the view is being drawn. Setting finishLoading to true ends the loop at the next
 * draw.
 */
package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Selector of a junk section header. While the section is still being scanned it shows a turning
 * arc; once loading has finished it shows only its background (the selection state the adapter
 * sets).
 */
public class CacheLoadingView extends View {

    public boolean finishLoading = false;
    public float angle = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public CacheLoadingView(Context context) {
        this(context, null);
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#2C7BF6"));
    }

    public boolean getFinishLoading() {
        return finishLoading;
    }

    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
        // Starting loading again removes the background, so the arc is drawn over nothing; setting
        // true does not bring a background back.
        if (!finishLoading) {
            setBackgroundDrawable(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (finishLoading) {
            return;
        }
        // The stroke is a tenth of the smaller side and at least 2 px. For example, a 40×40 view
        // gets a 4 px stroke and arc bounds from 4 to 36.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        arcBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(arcBounds, angle, 270, false, paint);
        // At 10 degrees per frame, a full turn takes 36 frames.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
