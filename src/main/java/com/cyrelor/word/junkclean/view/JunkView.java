/*
 * Draws a filled, anti-aliased circle in one of three tints of the theme primary color, picked at
 * random once per instance. onMeasure stores the sizes that onDraw uses for the circle's center
 * and radius.
 */
package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import java.util.Random;

import app.core.AppContext;

/**
 * 以随机的主题色深浅绘制的实心圆
 */
public class JunkView extends View {
    public Paint paint;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int color;

    public JunkView(Context context) {
        this(context, null);
    }

    public JunkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JunkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        Random random = new Random();
        int themePrimaryColor = ContextCompat.getColor(AppContext.getContext(), R.color.theme_primary);
        final int[] colors = new int[3];
        // Each tint places a white overlay of a different opacity over the primary color, giving
        // three lighter shades.
        colors[2] = ColorUtils.compositeColors(0x33ffffff, themePrimaryColor);
        colors[1] = ColorUtils.compositeColors(0x66ffffff, themePrimaryColor);
        colors[0] = ColorUtils.compositeColors(0x99ffffff, themePrimaryColor);
        int index = random.nextInt(3);
        color = colors[index];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The radius comes from the width alone and is one pixel under half; for example, a 40×60
        // view gives center (20, 30) and radius 19.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 1, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes come from the incoming specs rather than the measured result, so they are the
        // sizes the parent offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        //获取高度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
