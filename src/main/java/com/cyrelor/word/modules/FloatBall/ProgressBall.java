/*
 * Animated liquid-fill ball. Each frame paints an opaque circle into a 100 by 100 offscreen
 * bitmap, fills a wave-topped region whose level follows progress, writes the percentage and
 * copies the bitmap to the screen. Two runnables on one Handler drive the motion: one raises
 * progress by one every 50 ms up to 70, and the other steps wavePhase to 20 every 100 ms and then
 * resets it to 0. A double tap refills from 0 and a single tap at full level starts a wave; both
 * are ignored while wavePhase is nonzero.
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

public class ProgressBall extends View {
    public int width = 100;
    public int height = 100;
    public Paint bgPaint;
    public Paint progPaint;
    public Paint textPaint;
    public Handler handler;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public int progress = 70;
    /**
     * Starts at 10 because initView runs the wave runnable once, so taps stay blocked for about
     * ten 100 ms steps after creation, until the phase resets to 0.
     */
    public int wavePhase = 10;
    public boolean waving;
    /**
     * Integer division makes 100 / 160 zero, so this is 1. That gives one pass of two 80 px
     * half-waves, 160 px in all, which already reaches past the 100 px width.
     */
    public final int waveCount = 100 / 160 + 1;
    public Path path;

    public GestureDetector gestureDetector;
    public Context context;

    public ProgressBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProgressBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.argb(255, 0, 0, 0));

        this.progPaint = new Paint();
        this.progPaint.setAntiAlias(true);
        this.progPaint.setColor(Color.argb(255, 19, 118, 246));
        // SRC_IN keeps only pixels where the bitmap already holds the circle, so the fill is
        // clipped to the ball and the transparent corners stay empty.
        this.progPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(32.0F);

        this.handler = new Handler();
        this.path = new Path();

        this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.bitmap);

        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Allowed only when no wave is running and the fill is either finished or at 0, so
                // a double tap during a fill does not restart it.
                if (wavePhase == 0 && (progress == 0 || progress == 70)) {
                    progress = 0;
                    waving = false;
                    postProgressRunnable();
                }

                return super.onDoubleTap(motionEvent);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                // A wave starts only at the full level with no wave running. waving stays true
                // afterwards until a double tap clears it.
                if (progress == 70 && wavePhase == 0) {
                    waving = true;
                    postWaveRunnable();
                }

                return super.onSingleTapConfirmed(motionEvent);
            }
        };

        this.gestureDetector = new GestureDetector(this.context, simpleOnGestureListener);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        this.setClickable(true);
        this.postWaveRunnable();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Repainting the opaque circle first overwrites the previous frame's fill and text inside
        // the ball, since the bitmap is never cleared.
        this.bitmapCanvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), (float) (this.width / 2), this.bgPaint);
        this.path.reset();
        // The water line is measured from the top: progress 70 gives 100 * 0.3 = 30 px.
        float startY = (float) this.height * (1.0F - (float) this.progress / 100.0F);
        this.path.moveTo((float) this.width, startY);
        this.path.lineTo((float) this.width, (float) this.height);
        this.path.lineTo(0.0F, (float) this.height);
        this.path.lineTo(0.0F, startY);
        float amplitude;
        int i;
        if (!this.waving) {
            // The waves flatten as the fill rises: progress 0 gives amplitude 40, 35 gives 20 and
            // 70 gives 0.
            amplitude = 40.0F * (1.0F - (float) this.progress / 70.0F);

            for (i = 0; i < this.waveCount; ++i) {
                this.path.rQuadTo(40.0F, amplitude, 80.0F, 0.0F);
                this.path.rQuadTo(40.0F, -amplitude, 80.0F, 0.0F);
            }
        } else {
            // The waves fade over the animation: phase 0 gives 40, 10 gives 20 and 20 gives 0. Odd
            // phases flip the sign, so crest and trough swap every frame.
            amplitude = 40.0F * (1.0F - (float) this.wavePhase / 20.0F);
            if (this.wavePhase % 2 == 0) {
                for (i = 0; i < this.waveCount; ++i) {
                    this.path.rQuadTo(40.0F, amplitude, 80.0F, 0.0F);
                    this.path.rQuadTo(40.0F, -amplitude, 80.0F, 0.0F);
                }
            } else {
                for (i = 0; i < this.waveCount; ++i) {
                    this.path.rQuadTo(40.0F, -amplitude, 80.0F, 0.0F);
                    this.path.rQuadTo(40.0F, amplitude, 80.0F, 0.0F);
                }
            }
        }

        this.path.close();
        this.bitmapCanvas.drawPath(this.path, this.progPaint);
        String progressString = (int) (100.0F * ((float) this.progress / 100.0F)) + "%";
        float textLen = this.textPaint.measureText(progressString);
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float textHeight = fm.ascent + fm.descent;
        // ascent + descent is negative, so the baseline lands that many pixels below the center;
        // ascent -30 and descent 8 give 50 + 22 = 72.
        float textY = (float) (this.height / 2) - textHeight;
        this.bitmapCanvas.drawText(progressString, (float) (this.width / 2) - textLen / 2.0F, textY, this.textPaint);
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, (Paint) null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(this.width, this.height);
    }

    public void setDragState(boolean dragging) {

        invalidate();
    }

    public final void postWaveRunnable() {
        this.handler.postDelayed(this.waveRunnable, 100L);
    }

    public final void postProgressRunnable() {
        this.handler.postDelayed(this.progressRunnable, 50L);
    }

    /**
     * Field initializers run before the constructor body, so both runnables already exist when
     * initView posts the first wave.
     */
    public ProgressRunnable progressRunnable = new ProgressRunnable();
    public ProgressBall.WaveRunnable waveRunnable = new ProgressBall.WaveRunnable();

    public class ProgressRunnable implements Runnable {
        public ProgressRunnable() {
        }

        @Override
        public void run() {
            if (ProgressBall.this.progress < 70) {
                ProgressBall.this.invalidate();
                ProgressBall.this.handler.postDelayed(ProgressBall.this.progressRunnable, 50L);
                ++ProgressBall.this.progress;
            } else {
                ProgressBall.this.handler.removeCallbacks(ProgressBall.this.progressRunnable);
            }

        }
    }

    public class WaveRunnable implements Runnable {
        public WaveRunnable() {
        }

        @Override
        public void run() {
            if (ProgressBall.this.wavePhase < 20) {
                ProgressBall.this.invalidate();
                ++ProgressBall.this.wavePhase;
                ProgressBall.this.handler.postDelayed(ProgressBall.this.waveRunnable, 100L);
            } else {
                ProgressBall.this.handler.removeCallbacks(ProgressBall.this.waveRunnable);
                // Resetting the phase to 0 is what lets both tap gestures work again.
                ProgressBall.this.wavePhase = 0;
            }

        }
    }
}
