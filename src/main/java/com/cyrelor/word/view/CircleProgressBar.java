/*
 * Draws a circular progress ring: a full light track, then an arc in lineColor running clockwise
 * from 12 o'clock in proportion to progress over maxProgress. The ring fits the smaller of width
 * and height and is anchored at the top-left.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import app.core.DensityUtil;

public class CircleProgressBar extends View {

    public int maxProgress = 100;
    public int progress = 0;
    public String textHint;

    public final Paint paint = new Paint();
    public final RectF arcBounds = new RectF();

    /**
     * Stroke width in px, 2dp by default; the bounds are inset by half of it so the stroke stays
     * inside the view.
     */
    public int strokeWidth = DensityUtil.dpToPx(2.0F);
    /**
     * This holds a color resource id that is resolved in onDraw, not a color value, and
     * setLineColor stores its argument the same way.
     */
    @ColorRes
    public int lineColor = R.color.color_f24343;
    
    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxProgress() {
        return maxProgress;
    }



    public String getTextHint() {
        return textHint;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // On a non-square view the smaller side is used, so the ring sits at the top-left rather
        // than centered.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        Resources resources = getContext().getResources();
        // 绘制底色
        paint.setAntiAlias(true);
        paint.setColor(resources.getColor(R.color.color_e4efea));

        canvas.drawColor(Color.TRANSPARENT);

        // 得到可用区域
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // strokeWidth / 2 is integer division, so a width of 5 insets by 2.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;
        // 画底色
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(resources.getColor(lineColor));

        // 画进度
        float sweepAngle = ((float) progress / maxProgress) * 360;
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
    }

    public void setIsProgressShow(boolean isProgressShow) {
    }

    public void setCircleLineStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();//刷新view
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this setter can be called from a
     * worker thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }
}
