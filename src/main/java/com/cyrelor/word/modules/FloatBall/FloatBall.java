/*
 * Fixed-size 120 by 120 pixel view that draws a filled gray circle with the label centered in bold
 * white text. onMeasure ignores the parent's constraints and always reports width and height.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

public class FloatBall extends View {
    public Paint circlePaint;
    public Paint textPaint;

    public int width = 120;
    public int height = 120;
    public String label = "50%";

    public FloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FloatBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.GRAY);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(25);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tips_icon);
        Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(width / 2, height / 2, width / 2, circlePaint);
        float textLen = textPaint.measureText(label);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this sum is negative, and subtracting half
        // of it moves the baseline down to center the glyphs. For ascent -23 and descent 6, the
        // baseline sits at 60 + 8.5 = 68.5.
        float textHeight = fm.descent + fm.ascent;
        canvas.drawText(label, width / 2 - textLen / 2, height / 2 - textHeight / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /**
     * Only requests a redraw; the argument is not stored, and onDraw draws the same either way.
     */
    public void setDragState(boolean dragging) {

        invalidate();
    }
}
