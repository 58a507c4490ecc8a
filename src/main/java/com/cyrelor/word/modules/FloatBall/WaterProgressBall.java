/*
 * Draws a fixed-size round gauge whose water level and percentage text follow progress, which
 * ProgressRunnable steps by one every 50ms toward targetProgress after setProgress. Each onDraw
 * paints the circle, a wavy water fill clipped to it, the percentage and a tip line into an
 * offscreen bitmap, then copies that bitmap to the screen. All colors depend on whether
 * targetProgress is below 70. WaveRunnable counts waveOffset up to 20 in 100ms steps, which onDraw
 * uses for the wave shape when isAnimating is set, and a confirmed single tap sends an analytics
 * event.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.core.Analytics;
import app.core.DimenUtil;

public class WaterProgressBall extends View {

    /**
     * The size is fixed at 70dp square when the object is created. onMeasure reports it whatever
     * the parent's specs, and the buffer bitmap is allocated at it.
     */
    public int width = DimenUtil.dp2px(70);
    public int height = DimenUtil.dp2px(70);
    public Paint circlePaint;
    public Paint percentPaint;
    public Paint tipPaint;
    public Paint wavePaint;
    public Path wavePath;
    public Bitmap buffer;
    public Canvas bufferCanvas;
    public int progress = 0;
    public int targetProgress = 68;
    public Context context;// 保存Context

    public boolean isAnimating;
    public int waveOffset;
    /**
     * Each wave loop adds two 30px curves, 60px in all, so width/60 + 1 loops reach past the right
     * edge: a 210px width gives 4 loops, 240px. This field reads width during initialization, so
     * it must stay declared after it.
     */
    public final int waveCount = width / 60 + 1;

    public Handler handler;
    public ProgressRunnable progressRunnable = new ProgressRunnable();
    public WaveRunnable waveRunnable = new WaveRunnable();
    public GestureDetector gestureDetector;

    public WaterProgressBall(Context context) {
        super(context);
        // Context is stored before initPaints, which passes it to the GestureDetector.
        this.context = context;// 保存Context
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill and wave colors are chosen again on every draw, so changing the target recolors
        // the ball. Here the wave gets the same darker tone chosen in initPaints.
        if (this.targetProgress < 70) {
            circlePaint.setColor(Color.argb(255, 219, 234, 255)); // 低于70的颜色
        } else {
            circlePaint.setColor(Color.argb(255, 255, 207, 207)); // 高于70的颜色
        }

        if (this.targetProgress < 70) {
            wavePaint.setColor(Color.argb(255, 98, 161, 255)); // 低于70的颜色
        } else {
            wavePaint.setColor(Color.argb(255, 220, 20, 60)); // 高于70的颜色
        }

        if (this.targetProgress < 70) {
            percentPaint.setColor(Color.argb(255, 37, 131, 255)); // 低于70的颜色
        } else {
            percentPaint.setColor(Color.argb(255, 241, 26, 26)); // 高于70的颜色
        }

        if (this.targetProgress < 70) {
            tipPaint.setColor(Color.argb(255, 37, 131, 255)); // 低于70的颜色
        } else {
            tipPaint.setColor(Color.argb(255, 241, 26, 26)); // 高于70的颜色
        }
        // 在buffer上绘制背景圆形
        bufferCanvas.drawCircle(width / 2, height / 2, height / 2, circlePaint);
        wavePath.reset();
        // The surface is measured from the top: progress 68 with a 210px height puts it at (1 −
        // 0.68) × 210 = 67.2px.
        float waterHeight = (1 - (float) progress / 100) * height; //  水面位置
        // The outline runs from the right end of the surface down and along the bottom to the left
        // end. The waves then run rightward, and close() joins their end back to the start.
        wavePath.moveTo(width, waterHeight); //  水面右边位置
        wavePath.lineTo(width, height); // 圆右边与底边交点
        wavePath.lineTo(0, height); // 圆左边与底边交点
        wavePath.lineTo(0, waterHeight); // 起始点
        if (!isAnimating) {
            // Wave amplitude shrinks to zero as progress reaches the target, from 15px when rising
            // from 0. A targetProgress of 0 divides by zero here, and a float division by zero
            // yields an infinite or NaN value rather than throwing.
            float waveHeight = Math.abs(1 - (float) progress / targetProgress) * 15;
            // Example: progress 34 toward 68 gives |1 − 0.5| × 15 = 7.5px, and each loop bends
            // down then up by that amount.
            for (int i = 0; i < waveCount; i++) {
                wavePath.rQuadTo(15, waveHeight, 30, 0);
                wavePath.rQuadTo(15, -waveHeight, 30, 0);
            }
        } else {
            // While animating, the amplitude falls from 15px at waveOffset 0 to 7.5px at 10 and 0
            // at 20. The parity check below flips the wave's phase on each tick.
            float waveHeight = (1 - (float) waveOffset / 20) * 15;
            if (waveOffset % 2 == 0) {
                for (int i = 0; i < waveCount; i++) {
                    wavePath.rQuadTo(15, waveHeight, 30, 0);
                    wavePath.rQuadTo(15, -waveHeight, 30, 0);
                }
            } else {
                for (int i = 0; i < waveCount; i++) {
                    wavePath.rQuadTo(15, -waveHeight, 30, 0);
                    wavePath.rQuadTo(15, waveHeight, 30, 0);
                }
            }
        }
        wavePath.close();
        bufferCanvas.drawPath(wavePath, wavePaint);

        String str = (int) (progress / 100.0f * 100.0f) + "%";
        float strWidth = percentPaint.measureText(str);
        Paint.FontMetrics fm = percentPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent centers the text
        // vertically on one third of the height.
        float baseY = height / 3 - (fm.ascent + fm.descent) / 2;
        bufferCanvas.drawText(str, width / 2 - strWidth / 2, baseY, percentPaint);
        // The tip text is drawn into the buffer before it is copied to the screen. The buffer is
        // never cleared between frames.
        //显示提示文字
        str = "点击加速";
        strWidth = tipPaint.measureText(str);
        baseY = (height * 2 / 3) - (fm.ascent + fm.descent) / 2;
        bufferCanvas.drawText(str, width / 2 - strWidth / 2, baseY, tipPaint);
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /**
     * Only the target changes here. progress then moves toward it one unit per 50ms, so going from
     * 0 to 68 takes 68 steps, about 3.4s.
     */
    public void setProgress(int progress) {
        targetProgress = progress;
        invalidate();
        scheduleProgress();
    }

    public final void scheduleProgress() {
        handler.postDelayed(progressRunnable, 50);
    }

    public final void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        if (this.targetProgress < 70) {
            circlePaint.setColor(Color.argb(255, 219, 234, 255)); // 低于70的颜色
        } else {
            circlePaint.setColor(Color.argb(255, 255, 207, 207)); // 高于70的颜色
        }

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);

        if (this.targetProgress < 70) {
            wavePaint.setColor(Color.argb(255, 98, 161, 255)); // 低于70的颜色
        } else {
            wavePaint.setColor(Color.argb(255, 220, 20, 60)); // 高于70的颜色
        }

        // SRC_IN keeps the wave only where the buffer already holds pixels, which clips it to the
        // circle drawn just before it in onDraw.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        if (this.targetProgress < 70) {
            percentPaint.setColor(Color.argb(255, 37, 131, 255)); // 低于70的颜色
        } else {
            percentPaint.setColor(Color.argb(255, 241, 26, 26)); // 高于70的颜色
        }

        percentPaint.setTextSize(45);

        tipPaint = new Paint();
        tipPaint.setAntiAlias(true);
        if (this.targetProgress < 70) {
            tipPaint.setColor(Color.argb(255, 37, 131, 255)); // 低于70的颜色
        } else {
            tipPaint.setColor(Color.argb(255, 241, 26, 26)); // 高于70的颜色
        }
        tipPaint.setTextSize(25);

        // The no-argument Handler binds to the looper of the thread that builds the view. Both
        // runnables are posted on it.
        handler = new Handler();
        wavePath = new Path();

        buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
        //添加点击事件
        GestureDetector.SimpleOnGestureListener gestureListener =
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap is confirmed only after the double-tap timeout passes with
                        // no second tap, so the event is sent then rather than on touch-down.
                        Analytics.onEvent("xfctzldjjs_clicked");
                        return super.onSingleTapConfirmed(e);
                    }
                };

        gestureDetector = new GestureDetector(context, gestureListener);
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // When the touch listener returns false, a clickable view consumes the down event in its
        // own onTouchEvent, so the rest of the gesture still reaches the detector.
        setClickable(true); // 确保WaterProgressBall可以被点击
    }

    public class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            if (progress != targetProgress) {
                invalidate();
                // The step happens after the redraw is requested, so the frame drawn next already
                // shows the new level; counting goes up or down and stops once progress equals the
                // target.
                handler.postDelayed(progressRunnable, 50);
                progress += progress < targetProgress ? 1 : -1;
            } else {
                // removeCallbacks drops any other pending post of this runnable, so stepping ends
                // once the target is reached.
                handler.removeCallbacks(progressRunnable);
            }
        }

    }

    public class WaveRunnable implements Runnable {
        @Override
        public void run() {
            // Twenty ticks at 100ms, about 2s, each redrawing with a larger offset. The offset
            // then returns to 0, so the next run starts at full amplitude.
            if (waveOffset < 20) {
                invalidate();
                waveOffset++;
                handler.postDelayed(waveRunnable, 100);
            } else {
                handler.removeCallbacks(waveRunnable);
                waveOffset = 0; // 重置 waveOffset
            }
        }
    }

    public WaterProgressBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;// 保存Context
        initPaints();
    }

    public WaterProgressBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;// 保存Context
        initPaints();
    }

}
