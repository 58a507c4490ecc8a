/*
 * Draws a round ball partly filled with wave-topped liquid whose level follows progress from 0 to
 * 1, colored green, yellow or red as progress crosses 0.5 and 0.7. Animators write a phase value,
 * animValue, and invalidate; onDraw then rebuilds the wave path and intersects it with the circle
 * on every frame. A main-thread Handler runs periodicTask every 5 seconds to replay a one-shot
 * pulse. That task is posted on construction and again on attach, and removed on detach or by
 * stopAnimations. Ball size and stroke width come from styled attributes read in initAttributes.
 */
package com.cyrelor.word.modules.floatingBall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.many.happy.weather.R;

public class FloatBallView extends View {

    /**
     * Replaced in initAttributes, which defaults it to 2.
     */
    public float strokeWidth = 10;
    /**
     * Diameter in pixels, replaced in initAttributes with a default of 60; it also sets the
     * wavelength and the animators' range.
     */
    public float ballSize = 100;
    /**
     * Fill fraction; 0.5 puts the waterline through the center.
     */
    public float progress = 0.5f;

    public Paint strokePaint;
    public Paint fillPaint;
    public Paint textPaint;
    /**
     * Set in onSizeChanged and halved in onDraw to move the origin to the view's center.
     */
    public float viewWidth;
    public float viewHeight;
    public Path circlePath = new Path();
    public Path wavePath = new Path();
    public ValueAnimator loopAnimator;
    public ValueAnimator pulseAnimator;
    /**
     * Horizontal wave phase from 0 to ballSize, written by whichever animator last updated.
     */
    public float animValue;
    /**
     * When true, setPath ignores animValue and draws the wave at phase 0.
     */
    public boolean paused = false;
    public Context context;
    public Paint glowPaint;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself after each run, so the pulse repeats every 5000 ms until the callback is
     * removed.
     */
    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            startPulseAnimation();
            handler.postDelayed(this, 5000);
        }
    };

    // Builds the wave-shaped water surface whose height follows the progress
    private void setPath(Path path) {
        path.reset();
        // Takes one sample per pixel across the diameter; x is shifted by half the size so the
        // wave is centered on the translated origin.
        for (float i = 0; i < ballSize; i++) {
            float x = i - ballSize / 2;
            // Amplitude peaks at 10 when half full and shrinks toward the ends: progress 0.8 gives
            // 10*(1-0.3)=7, 0.25 gives 10*0.5=5, 0 gives 0 and 1 gives 5.
            float waterAmplitude = 10;
            if (progress >= 0.5) waterAmplitude *= (1 - (progress - 0.5f));
            else if (progress < 0.5) waterAmplitude *= (progress / 0.5f);
            // The sine has period ballSize and rides on a baseline of (0.5-progress)*ballSize;
            // with size 60 and progress 0.75 the baseline is -15, which is 15 px above center
            // because y grows downward.
            float y = paused ?
                    (float) Math.sin(Math.PI * i / (ballSize / 2)) * waterAmplitude + (0.5f - progress) * ballSize
                    :
                    (float) Math.sin(Math.PI * (i - animValue) / (ballSize / 2)) * waterAmplitude + (0.5f - progress) * ballSize;
            // Starts the contour at the first wave point instead of the origin.
            if (i == 0) {
                path.moveTo(x, y);
            }
            path.quadTo(x, y, x + 1, y);
        }
        // Closes the shape down to the bottom corners of the bounding square, giving a region
        // below the wave that the circle is cut against.
        path.lineTo(ballSize / 2, ballSize / 2);
        path.lineTo(-ballSize / 2, ballSize / 2);
        path.close();
    }

    public void startLoopAnimation() {
        paused = false;
        // Sweeps one full wavelength every 600 ms; since the sine repeats every ballSize,
        // restarting at 0 shows no jump.
        loopAnimator = ValueAnimator.ofFloat(0, ballSize);
        loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loopAnimator.setRepeatMode(ValueAnimator.RESTART);
        loopAnimator.setDuration(600);
        loopAnimator.setInterpolator(new LinearInterpolator());
        loopAnimator.start();
        loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Also removes periodicTask so no pulse starts later; onAttachedToWindow posts it again.
     */
    public void stopAnimations() {
        if (loopAnimator != null && loopAnimator.isRunning()) {
            loopAnimator.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        handler.removeCallbacks(periodicTask);
    }

    public void startPulseAnimation() {
        paused = false;
        // Cancels any running pulse first, so only the new one writes animValue.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        // Plays once over 900 ms and ends at ballSize, which is the same wave phase as 0.
        pulseAnimator = ValueAnimator.ofFloat(0, ballSize);
        pulseAnimator.setDuration(900);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.start();
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public float getProgress() {
        return progress;
    }

    public FloatBallView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public FloatBallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public FloatBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttributes(attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // From here on every coordinate is relative to the ball's center.
            canvas.translate(viewWidth / 2, viewHeight / 2);
            // Progress 0.7 and above is red, 0.5 up to 0.7 yellow, below 0.5 green.
            if (progress >= 0.7f) {
                strokePaint.setColor(context.getResources().getColor(R.color.floatBallCircleRedOutColor));
                fillPaint.setColor(context.getResources().getColor(R.color.floatBallCircleRedColor));
                glowPaint.setColor(context.getResources().getColor(R.color.floatBallCircleRedOutColor));
            } else if (progress >= 0.5f) {
                strokePaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowOutColor));
                fillPaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowColor));
                glowPaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowOutColor));
            } else {
                strokePaint.setColor(context.getResources().getColor(R.color.floatBallCircleGreenOutColor));
                fillPaint.setColor(context.getResources().getColor(R.color.floatBallCircleGreenColor));
                glowPaint.setColor(context.getResources().getColor(R.color.floatBallCircleGreenOutColor));
            }
            // Alpha 51 of 255, about 20% opacity, so the glow overlay tints without hiding the
            // fill.
            glowPaint.setAlpha(51);
            circlePath.reset();
            circlePath.addCircle(0, 0, ballSize / 2, Path.Direction.CW);
            setPath(wavePath);
            // Path.op needs API 19 (KITKAT); older devices take the clipping branch instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                circlePath.op(wavePath, Path.Op.INTERSECT);
            } else {
                canvas.clipPath(wavePath, Region.Op.DIFFERENCE);
            }
            canvas.drawPath(circlePath, fillPaint);
            // Ring sits 2 px outside the fill radius.
            canvas.drawCircle(0, 0, ballSize / 2 + 2, strokePaint);
            canvas.drawCircle(0, 0, ballSize / 2 + 2, glowPaint);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach, or the post made in initAttributes, from starting a
        // second repeating chain.
        handler.removeCallbacks(periodicTask);
        handler.postDelayed(periodicTask, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(periodicTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Out-of-range values are clamped: 1.3 becomes 1 and -0.2 becomes 0; invalidate redraws at the
     * new level.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Every constructor calls this; the one-argument constructor passes null attributes, so the
     * defaults are used.
     */
    public void initAttributes(AttributeSet attrs) {
        // Index 1 is read as the ball size and index 0 as the stroke width, both in pixels; the
        // defaults 60 and 2 apply when an attribute is absent or attrs is null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatBallView);
        this.ballSize = a.getDimension(1, 60);
        this.strokeWidth = a.getDimension(0, 2);

        a.recycle();
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowOutColor));
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowOutColor));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(R.color.floatBallCircleYellowColor));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setStyle(Paint.Style.FILL);
        // Schedules the first pulse 5 seconds after construction.
        handler.postDelayed(periodicTask, 5000);
    }

    /**
     * Sets paused only if the loop is running, so the wave then draws at phase 0; starting either
     * animator clears paused.
     */
    public void pauseLoopAnimation(){
        if(loopAnimator!=null&&loopAnimator.isRunning()){
            paused = true;
            loopAnimator.cancel();
        }
    }


}
