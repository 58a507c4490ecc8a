/*
 * A FrameLayout that builds two anti-aliased fill paints, one in the theme primary color and one
 * in a fixed light color, and exposes the primary color through getColor. Clearing the
 * will-not-draw flag enables onDraw, which defers to the parent. onMeasure allocates a bitmap
 * once, sized to the first nonzero measurement. The listener setters keep no reference to their
 * arguments.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.many.happy.weather.R;

public class RoundBottomView extends FrameLayout {
    public Paint primaryPaint, secondaryPaint;
    public int primaryColor;
    public boolean bitmapCreated = false;

    public RoundBottomView(Context context) {
        this(context,null);
    }

    public RoundBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default, and clearing this flag lets onDraw be called.
        setWillNotDraw(false);
        primaryColor = ContextCompat.getColor(context,R.color.theme_primary);

        Path mPath = new Path();
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        primaryPaint.setColor(primaryColor);
        primaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(Color.parseColor("#e2eaff"));
        secondaryPaint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return primaryColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A first pass measuring 0x120 returns here, and a later 360x120 pass reaches the
        // allocation.
        if (bitmapCreated || getMeasuredHeight() == 0 || getMeasuredWidth() == 0)
            return;

        Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        // Set after allocation so every later measure pass returns at the guard above.
        bitmapCreated = true;
    }

    public void setOnColorChangeListener(ColorChangeListener changeListener){
    }

    public interface ColorChangeListener {

    }

    public void setOnAnimationEndListener(AnimationEndListener animationEndListener){
    }

    public interface AnimationEndListener {

    }
}
