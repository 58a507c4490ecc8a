/*
 * Draws one progress arc between configurable start and end angles, filled in proportion to a 0 to
 * 100 value. onMeasure fits the arc bounds inside the padding, and onDraw sweeps that fraction of
 * the angle range. animateProgress either sets the value directly or animates it from the current
 * value with a ValueAnimator that redraws on each frame.
 */
package com.cyrelor.word.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import app.core.AnimatorEndAdapter;

public class CircleProgressViesForFloating extends View {

    public int startAngle;
    public int arcStrokeWidth;
    public int arcColor;
    public Paint progressPaint;
    public RectF arcBounds;
    public Paint backgroundPaint;
    public int endAngle;
    public float progressValue;
    public int paddingLeft;
    public int paddingTop;
    public ValueAnimator progressAnimator;

    public CircleProgressViesForFloating(Context context) {
        this(context, null);
    }

    public CircleProgressViesForFloating(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressViesForFloating(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the FloatingBallProgressView styleable and each
        // defaults to 0, which gives a zero-degree span, a transparent color and no stroke.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingBallProgressView);
        startAngle = ta.getInteger(3, 0);
        endAngle = ta.getInteger(2, 0);
        arcColor = ta.getColor(1, 0);
        arcStrokeWidth = (int) ta.getDimension(4, 0f);
        ta.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(arcColor);
        progressPaint.setStrokeWidth(arcStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);


        arcBounds = new RectF();
        arcBounds.set(0,0,0,0);


        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, start 135, end 405 and progress 50 give 270 * 0.5 = 135 degrees, and the
        // result is truncated to whole degrees.
        int sweepAngle = (int) (((float)(endAngle -startAngle) * (progressValue / 100f)));
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        // Insetting by half the stroke keeps the stroke's outer edge inside the padding.
        arcBounds.left = paddingLeft + arcStrokeWidth / 2;
        arcBounds.top = paddingTop + arcStrokeWidth / 2;
        arcBounds.bottom = getMeasuredHeight() - getPaddingBottom() - arcStrokeWidth / 2;
        arcBounds.right = getMeasuredWidth() - getPaddingRight() - arcStrokeWidth / 2;
    }

    /**
     * The value can be in the middle of an animation.
     */
    public synchronized float getProgress() {
        return progressValue;
    }

    /**
     * Negative progress throws and values above 100 clamp to 100. With animation and a positive
     * duration the value animates from its current level; otherwise it jumps at once. Each
     * animated call creates and starts a new animator.
     */
    public synchronized void animateProgress(int progress,long duration,boolean animation) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > 100) {
            progress = 100;
        }
        if (progress <= 100) {
            if (animation && duration>0) {
                progressAnimator = ValueAnimator.ofFloat(progressValue, progress);
                progressAnimator.setDuration(duration);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The listener reads the value from the progressAnimator field rather than
                        // its argument, so it sees whichever animator was started last.
                        progressValue = (float) progressAnimator.getAnimatedValue();
                        invalidate();
                    }
                });
                progressAnimator.addListener(new AnimatorEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                progressAnimator.start();
            } else {
                progressValue = progress;
                invalidate();
            }
        }
    }
}
