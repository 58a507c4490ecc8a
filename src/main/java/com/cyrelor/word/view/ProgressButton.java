/*
 * Draws a pill-shaped button whose background color shows whether it is loading and whose fill
 * grows from left to right with a progress value from 0 to 100. onSizeChanged stores the width,
 * the height and a corner radius of half the height. onDraw reads these with progress to build the
 * fill from a left circle, a middle rectangle and a right circle. setProgress and setLabel update
 * state and request a redraw.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

/**
 * 进度按钮
 */
public class ProgressButton extends View {

    /**
     * Percent of the width to fill; setProgress ignores values above 100 and keeps the previous
     * one.
     */
    public float progress;
    public int width;
    public int height;
    public int radius;

    public int activeColor;
    public int normalColor;
    public int textColor;
    public String label;
    public int textSize;

    public Paint bgPaint;
    public Paint arcPaint;
    public Paint textPaint;

    public boolean loading;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads colors, label, text size and text color by styleable index. Text size defaults to 16
     * px, and the colors fall back to the accent, primary and white resources. The fill paint
     * always uses the normal color, while the background switches between normal and active in
     * onDraw.
     */
    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        if (a != null) {
            activeColor = a.getColor(0, getResources().getColor(R.color.colorAccent));
            normalColor = a.getColor(2, getResources().getColor(R.color.colorPrimary));
            label = a.getString(3);
            textSize = (int) a.getDimension(5, 16);
            textColor = a.getColor(4, getResources().getColor(R.color.white));
        }
        a.recycle();

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(normalColor);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        loading = false;
        invalidate();
    }

    /**
     * The label is always stored, but a redraw is requested only when the loading flag actually
     * changes value.
     */
    public void setLabel(String label, boolean loading) {
        this.label = label;
        if (this.loading == !loading) {
            this.loading = loading;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF bgRect = new RectF(0, 0, width, height);
        if (!loading) {
            bgPaint.setColor(normalColor);
        } else {
            bgPaint.setColor(activeColor);
        }
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        RectF arcRect, rect;
        float startAngle, sweepAngle;
        // While the filled width is below the radius, the fill is a chord of the left circle whose
        // sweep grows with it. With width 200, height 40, radius 20 and progress 5, the fill is
        // 10, the sweep 90 degrees and the start 135, so the arc covers 135 to 225 around the
        // leftmost point.
        if (width * progress / 100 <= radius) {
            arcRect = new RectF(0, 0, height, height);
            sweepAngle = ((float) width * progress / 100 / radius * 180);
            startAngle = 90 + 90 - sweepAngle / 2;
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
        } else if (width * progress / 100 < width - radius) {
            arcRect = new RectF(0, 0, height, height);
            canvas.drawArc(arcRect, 90, 180, false, arcPaint);
            rect = new RectF(radius, 0, width * progress / 100, height);
            canvas.drawRect(rect, arcPaint);
        } else {
            arcRect = new RectF(0, 0, height, height);
            canvas.drawArc(arcRect, 90, 180, false, arcPaint);
            rect = new RectF(radius, 0, width - radius, height);
            canvas.drawRect(rect, arcPaint);
            // In the right circle the start angle falls from 90 to 0 as the fill goes from width -
            // radius to width, and the sweep of 360 - 2 * start covers the left part of that
            // circle. With width 200, radius 20 and progress 95, the fill is 190, the start 45 and
            // the sweep 270; at progress 100 the start is 0 and the full circle is drawn.
            startAngle = 90 - ((width * progress / 100 - width) + radius) / radius * 180 / 2;
            arcRect = new RectF(width - radius * 2, 0, width, height);
            canvas.drawArc(arcRect, startAngle, 360 - 2 * startAngle, false, arcPaint);
        }
        String str = "";
        // While loading, the text appends the float progress, so 50 shows as 50.0%.
        if (loading) {
            str = label + " " + progress + "%";
        } else {
            str = label != null ? label : "";
        }
        Rect textBounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // Centers the text from its measured bounds: x is half the spare width, and the baseline
        // sits half the text height below the vertical middle.
        canvas.drawText(str, (width - textWidth) / 2, (height + textHeight) / 2, textPaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Half the height makes the ends full semicircles, which is why onDraw builds its end arcs
        // in height-by-height squares.
        radius = h / 2;
    }

    public void setProgress(float progress) {
        if (progress > 100) return;
        this.progress = progress;
        invalidate();
    }

}
