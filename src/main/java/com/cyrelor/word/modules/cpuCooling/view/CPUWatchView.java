/*
 * Draws a gauge of radial ticks along an arc of maxValue degrees, with a caption below it. Each
 * constructor runs initAttributes, which reads the styled attributes and builds the paints, and
 * setBuilder can later replace the same settings. onMeasure sets the radius and caches the
 * caption's width. onDraw uses both: it draws the full arc in the translucent highlight paint,
 * then, unless idle, a partial arc in the ring colour sized by progress, then the caption scaled
 * by textScale. idle, alphaFactor, progress and textScale are only read here, so whatever writes
 * them drives the animation.
 */
package com.cyrelor.word.modules.cpuCooling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.many.happy.weather.R;

public class CPUWatchView extends View {

    /**
     * When true, onDraw also paints a small circle at each drawing origin and cross-hair lines
     * through the caption origin, using highlightPaint.
     */
    public boolean showGuides = false;
    public Paint tickPaint = null;
    public Paint highlightPaint = null;
    public Rect textBounds = null;
    public String text = null;
    public TextPaint textPaint = null;

    public int tickStep = 10;
    public int subTickStep = 5;
    public int maxValue = 0;
    public float tickLength = 10;
    public float subTickLength = 5;
    public int ringColor = 0;
    public int highlightColor = 0;
    /**
     * Degrees where the first tick sits, in the canvas frame rotated by 90° in onDraw; it centres
     * the arc on the gap. Example: maxValue 200 gives (360 − 200) / 2 = 80, so ticks run from 80°
     * to 280°, which on screen is from 10° below the left horizontal, over the top, to 10° below
     * the right.
     */
    public int startAngle = 0;

    public int radius = 0;
    /**
     * Degrees of arc filled by the ring-colour pass in onDraw; it is divided by tickStep, so any
     * remainder under tickStep adds no tick.
     */
    public int progress = 0;
    public boolean touched = false;

    /**
     * While true, onDraw skips the progress pass and each tick's alpha comes from alphaFactor.
     */
    public boolean idle = true;
    /**
     * Multiplier on the base alpha 119 for ticks while idle: 0 hides them and 1 gives the full
     * translucent level.
     */
    public float alphaFactor = 0;
    /**
     * Scales both the caption's size (times textSize) and its alpha (times 255); lastTextScale
     * records the value the wrapped layout was last built for.
     */
    public float textScale = 0f;
    public float lastTextScale = 0f;
    public float textSize = 0;

    /**
     * Fraction of the view height at which the gauge and the caption are centred vertically.
     */
    public float centerRatio = 0.4f;
    public StaticLayout textLayout = null;
    /**
     * Caption width plus textPadding, measured once in onMeasure; when it exceeds the canvas
     * width, onDraw wraps the caption instead of drawing one line.
     */
    public int textWidth = 0;
    public int textPadding = 0;

    public CPUWatchView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public CPUWatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public CPUWatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Adds 0.5 before the int cast so positive results round to nearest: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public final int dpToPx(Context context, float value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5);
    }

    /**
     * With the default maxValue of 200 the arc ends 10° below horizontal, so it reaches radius
     * above the centre but only radius·sin10° below it. Shifting the centre down by half that
     * difference puts the middle of the arc's height at height·centerRatio. Example: radius 378
     * gives 378 × (1 − 0.174) / 2 ≈ 156 px.
     */
    private float getCenterDiff() {
        return (float) (this.radius * (1 - Math.sin(toRadians(10))) / 2);
    }

    /**
     * Reads attributes by index into the CPUWatchView styleable, falling back to 10° and 5° steps,
     * a 200° arc, 10 dp and 5 dp tick lengths and opaque white (-1) colours. A thrown exception is
     * only printed, which leaves the field initialisers in place (maxValue then stays 0), and the
     * array is recycled in finally.
     */
    public final void initAttributes(Context context , AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CPUWatchView, defStyleAttr, defStyleRes);
            this.tickStep = typedArray.getInt(6, 10);
            this.subTickStep = typedArray.getInt(7, 5);
            this.maxValue = typedArray.getInt(8, 200);
            this.tickLength = typedArray.getDimension(4, (float) dpToPx(getContext(), (float) 10));
            this.subTickLength = typedArray.getDimension(5, (float) dpToPx(getContext(), (float) 5));
            this.ringColor = typedArray.getColor(2, -1);
            this.highlightColor = typedArray.getColor(3, -1);
            typedArray.getInt(1, 1500);
            typedArray.getInt(0, 600);
            this.text = context.getResources().getString(R.string.cpu_clean_text);
            this.textSize = 50.0f;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // Computed after the try so it also covers the fallback values, and the paints are built
        // whether or not reading succeeded; setBuilder repeats this formula.
        this.startAngle = (360 - this.maxValue) / 2;
        this.tickPaint = new Paint();
        this.tickPaint.setStrokeWidth((float) dpToPx(getContext(), (float) 2));
        this.tickPaint.setColor(this.ringColor);
        this.tickPaint.setAntiAlias(true);
        this.highlightPaint = new Paint();
        this.highlightPaint.setStrokeWidth((float) dpToPx(getContext(), (float) 2));
        this.highlightPaint.setColor(this.highlightColor);
        // Set after setColor because setColor replaces the alpha with the colour's own; 119 of 255
        // keeps the background ring translucent.
        this.highlightPaint.setAlpha(119);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setPathEffect(new CornerPathEffect(2.0f));
        this.textBounds = new Rect();
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(-1);
        this.textPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint.setStyle(Paint.Style.FILL);
        // Horizontal room kept free around the caption: it is added to the measured width and
        // subtracted from the wrap width.
        this.textPadding = dpToPx(getContext(), (float) 40);
    }


    public final float toRadians(float degrees) {
        return (float) ((degrees / 180.0d) * (Math.PI));
    }

    /**
     * Draws count major ticks tickStep degrees apart from startAngle, each followed by a minor
     * tick subTickStep degrees later. The highlight pass always adds the closing major tick at
     * startAngle + tickStep·count, and the ring pass adds it only when count equals
     * maxValue/|tickStep|. Example: tickStep 10 and count 5 give majors at 80°…120°, minors at
     * 85°…125°, and no tick at 130° on the ring pass.
     */
    public final void drawTicks(Canvas canvas, int count, boolean highlighted) {
        for (int i = 0; i < count; i++) {
            drawTick(canvas, toRadians((float) ((this.tickStep * i) + this.startAngle)), highlighted);
            drawSubTick(canvas, toRadians((float) (((this.tickStep * i) + this.startAngle) + this.subTickStep)), highlighted);
        }
        if (highlighted || this.maxValue / Math.abs(this.tickStep) == count) {
            drawTick(canvas, toRadians((float) (this.startAngle + (this.tickStep * count))), highlighted);
        }
    }

    /**
     * Draws a segment on the ray at angle (radians), from the circle of radius inward by length,
     * in the translated and rotated canvas frame.
     */
    public final void drawRadialTick(Canvas canvas, Paint paint, float angle, float length) {
        drawLine(canvas, (float) (((double) this.radius) * Math.cos((double) angle)), (float) (((double) this.radius) * Math.sin((double) angle)), (float) (((double) (this.radius - length)) * Math.cos((double) angle)), (float) (((double) (this.radius - length)) * Math.sin((double) angle)), paint);
    }

    public final void drawSubTick(Canvas canvas, float angle, boolean highlighted) {
        Paint paint = highlighted ? this.highlightPaint : this.tickPaint;
        // The alpha is written into the shared Paint, so the last idle value stays on it after
        // idle turns false.
        if (this.idle) {
            paint.setAlpha((int) ((float) 119 * this.alphaFactor));
        }
        drawRadialTick(canvas, paint, angle, this.subTickLength);
    }

    public final void drawTick(Canvas canvas, float angle, boolean highlighted) {
        Paint paint = highlighted ? this.highlightPaint : this.tickPaint;
        if (this.idle) {
            paint.setAlpha((int) ((float) 119 * this.alphaFactor));
        }
        drawRadialTick(canvas, paint, angle, this.tickLength);
    }

    public final void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, @NonNull Paint paint) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the gauge centre, lowered by getCenterDiff. The 90° clockwise
        // rotation makes angle 0 point straight down, so angles are measured from the bottom.
        canvas.translate((float) (getMeasuredWidth() / 2), (((float) getMeasuredHeight()) * this.centerRatio) + getCenterDiff());
        canvas.rotate(90.0f);
        // First pass: the full arc in the translucent highlight paint, including the closing tick.
        drawTicks(canvas, this.maxValue / Math.abs(this.tickStep), true);
        if (!this.idle) {
            // Second pass over the same angles in the ring colour: progress 55 with tickStep 10
            // gives 5 ticks. While touched, maxValue is added first, so progress 0 draws the whole
            // arc with its closing tick and a larger progress adds ticks past the arc's end.
            drawTicks(canvas, (!this.touched ? this.progress : this.maxValue + this.progress) / this.tickStep, false);
        }
        if (this.showGuides) {
            canvas.drawCircle(0.0f, 0.0f, 10.0f, this.highlightPaint);
        }
        // The caption uses the unshifted centre and no rotation, so the gauge state is restored
        // and the canvas is translated again.
        canvas.restore();
        canvas.save();
        canvas.translate((float) (getMeasuredWidth() / 2), ((float) getMeasuredHeight()) * this.centerRatio);
        // textScale 0 gives size 0 and alpha 0, and the caption is drawn only while its measured
        // bounds have a positive width.
        this.textPaint.setAlpha((int) (this.textScale * 255.0f));
        this.textPaint.setTextSize(this.textScale * this.textSize);
        TextPaint textPaint2 = this.textPaint;
        String str = this.text;
        textPaint2.getTextBounds(str, 0, str.length(), this.textBounds);
        if (this.textBounds.width() > 0) {
            // Compares against the width cached in onMeasure at the initial 50 px size, so the
            // choice between wrapping and a single line does not flip while textScale animates.
            if (this.textWidth > canvas.getWidth()) {
                // The StaticLayout depends on the paint's current size, so it is rebuilt only when
                // textScale is positive and has changed; otherwise the previous layout is reused.
                if (this.textScale > 0.0f && this.lastTextScale != this.textScale) {
                    this.lastTextScale = this.textScale;
                    this.textLayout = new StaticLayout(this.text, this.textPaint, canvas.getWidth() - this.textPadding, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                }
                if (this.textLayout != null) {
                    canvas.save();
                    // Shifts left by half the canvas width minus half the padding, which centres
                    // the wrap box of width canvasWidth − textPadding, and down by half the view
                    // width, the offset the single-line caption also uses.
                    canvas.translate((float) ((-canvas.getWidth()) / 2 + (this.textPadding / 2)), ((float) getMeasuredWidth()) * 0.5f);
                    this.textLayout.draw(canvas);
                    canvas.restore();
                }
            } else {
                // Centres the line horizontally on the origin, with its baseline half the view
                // width below height·centerRatio.
                canvas.drawText(this.text, (float) ((-this.textBounds.width()) / 2), ((float) getMeasuredWidth()) * 0.5f, this.textPaint);
            }
        }
        if (this.showGuides) {
            canvas.drawCircle(0.0f, 0.0f, 10.0f, this.highlightPaint);
            // The guide cross-hairs extend 50 px past the radius on each side.
            drawLine(canvas, (float) (-(this.radius + 50)), 0.0f, (float) (this.radius + 50), 0.0f, this.highlightPaint);
            drawLine(canvas, 0.0f, (float) (-(this.radius + 50)), 0.0f, (float) (this.radius + 50), this.highlightPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        TextPaint textPaint2 = this.textPaint;
        String str = this.text;
        textPaint2.getTextBounds(str, 0, str.length(), this.textBounds);
        // textWidth is set only the first time the caption measures wider than zero, so later size
        // changes that onDraw makes to textPaint leave it unchanged.
        if (this.textWidth == 0 && this.textBounds.width() > 0) {
            this.textWidth = this.textBounds.width() + this.textPadding;
        }
        double d = (double) widthPixels;
        this.textBounds.height();
        // The radius comes from the screen width, not the measured view width: 0.7 × width / 2, so
        // 1080 px gives 378 px.
        this.radius = (int) (d * 0.7d / ((double) 2));
    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // Consuming ACTION_DOWN lets the view receive the rest of the gesture, including the
        // ACTION_UP that clears touched.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touched = false;
        }
        return super.onTouchEvent(motionEvent);
    }
    /**
     * Assigns the fields, then recomputes startAngle and the paints' colours as initAttributes
     * does. A null config throws NullPointerException.
     */
    public void setBuilder(WatchConfig watchConfig) {
        this.tickStep = WatchConfig.getTickStep(watchConfig);
        this.subTickStep = WatchConfig.getSubTickStep(watchConfig);
        this.maxValue = WatchConfig.getMaxValue(watchConfig);
        this.tickLength = WatchConfig.getTickLength(watchConfig);
        this.subTickLength = WatchConfig.getSubTickLength(watchConfig);
        this.ringColor = WatchConfig.getRingColor(watchConfig);
        this.highlightColor = WatchConfig.getHighlightColor(watchConfig);
        WatchConfig.getDurationMs(watchConfig);
        WatchConfig.getDelayMs(watchConfig);
        this.startAngle = (360 - this.maxValue) / 2;
        this.tickPaint.setColor(this.ringColor);
        this.highlightPaint.setColor(this.highlightColor);
        // Reapplied after setColor, which replaces the alpha; tickPaint keeps the ring colour's
        // own alpha.
        this.highlightPaint.setAlpha(119);
    }
    /**
     * Plain holder for the settings that setBuilder copies; each static getter reads the matching
     * field of the config passed in.
     */
    public static class WatchConfig {
        public int maxValue;
        public float subTickLength;
        public int subTickStep;
        public long durationMs;
        public int ringColor;
        public int highlightColor;
        public float tickLength;
        public long delayMs;
        public int tickStep;

        public static int getMaxValue(WatchConfig watchConfig) {
            return watchConfig.maxValue;
        }

        public static int getHighlightColor(WatchConfig watchConfig) {
            return watchConfig.highlightColor;
        }

        public static long getDelayMs(WatchConfig watchConfig) {
            return watchConfig.delayMs;
        }

        public static int getTickStep(WatchConfig watchConfig) {
            return watchConfig.tickStep;
        }

        public static int getSubTickStep(WatchConfig watchConfig) {
            return watchConfig.subTickStep;
        }

        public static float getSubTickLength(WatchConfig watchConfig) {
            return watchConfig.subTickLength;
        }

        public static float getTickLength(WatchConfig watchConfig) {
            return watchConfig.tickLength;
        }

        public static int getRingColor(WatchConfig watchConfig) {
            return watchConfig.ringColor;
        }

        public static long getDurationMs(WatchConfig watchConfig) {
            return watchConfig.durationMs;
        }

    }
}
