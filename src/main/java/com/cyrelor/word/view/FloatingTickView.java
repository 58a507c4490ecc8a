/*
 * Reveals a bitmap, taken from an XML resource attribute, from left to right as progress rises
 * from 0 to 1. Each frame draws the bitmap into an offscreen layer and then erases everything
 * right of the progress edge with a CLEAR paint. createAnimator drives progress over 800 ms and
 * redraws on every update. onDetachedFromWindow cancels the animator if it is still running.
 */
package com.cyrelor.word.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

/**
 * Draws a bitmap and clears the part right of the animated progress.
 */
public class FloatingTickView extends View {
    public RectF clipRect;
    public Bitmap tickBitmap;
    public PorterDuffXfermode clearMode;
    public float startX, startY;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint bitmapPaint;
    public float progress;

    public FloatingTickView(Context context) {
        this(context, null);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FloatingTickView);
        int tickResource = styledAttrs.getResourceId(0, 0);
        styledAttrs.recycle();
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.floating_ball_color));

        bitmapPaint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;

        // Outside edit mode the attribute must name a decodable drawable, because the bitmap's
        // size is read on the next lines without a check.
        tickBitmap = BitmapFactory.decodeResource(getResources(), tickResource, options);
        if (isInEditMode() && tickBitmap == null) {
            tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ram_circle_white, options);
        }
        // These bounds are overwritten on every onDraw, so only the allocation matters here.
        clipRect = new RectF(0f, 0f, tickBitmap.getHeight(), tickBitmap.getWidth());
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap is drawn at the top-left padding corner.
        startX = getPaddingLeft();
        startY = getPaddingTop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // saveLayer gives an offscreen buffer the size of the bitmap, so the CLEAR rectangle
        // erases only bitmap pixels in that layer and not whatever lies behind the view.
        int saveCount = canvas.saveLayer(startX, startY, startX + tickBitmap.getWidth(), startY + tickBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(tickBitmap, startX, startY, bitmapPaint);

        fillPaint.setXfermode(clearMode);

        // The erased area starts at left padding plus progress times the view width; with padding
        // 0, width 200 and progress 0.25 it starts at x = 50, so the left 50 px stay visible.
        clipRect.set((int) (getPaddingLeft() + progress * getWidth()), getPaddingTop(), getRight(), getPaddingTop() + getHeight());
        canvas.drawRect(clipRect, fillPaint);

        // Resetting the xfermode keeps the paint from erasing if it is drawn with again.
        fillPaint.setXfermode(null);
        // Restoring composites the layer, with its erased part, onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    public ValueAnimator animator;

    /**
     * Each call replaces the stored animator, so onDetachedFromWindow cancels only the latest one;
     * the caller has to start it.
     */
    public ValueAnimator createAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }
}
