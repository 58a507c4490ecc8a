/*
 * Draws a circular water gauge. The constructor builds two paints from the attribute colour: a
 * stroke paint for the rim and a translucent fill for the water. onDraw turns progress over
 * maxProgress into a water line, traces a sine surface across the circle, clips that shape to the
 * circle and paints it. Each wave frame advances wavePhase and asks for the next frame only while
 * the view is attached and visible, so the animation stops by itself when hidden. progress is a
 * plain field, so a new value appears on the next frame that is drawn.
 */
package com.cyrelor.word.modules.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge of the float ball: a circle filled with water up to progress / maxProgress, whose
 * surface waves while the view is attached. Sizes, colour and what is shown come from the
 * WaterWaveProgress attributes (WaterWaveAttrInit).
 */
public class WaterWaveProgress extends View {

    public WaterWaveAttrInit attrs;
    public Paint circlePaint;
    public Paint wavePaint;
    public Path wavePath = new Path();
    public int progress;
    public int maxProgress = 100;
    /** Horizontal shift of the wave, in radians, advanced on every frame. */
    public float wavePhase;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = new WaterWaveAttrInit(context, attrs, defStyleAttr);
        int color = this.attrs.getFrontColor();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 from the attributes is raised to 1, so the rim stays visible.
        circlePaint.setStrokeWidth(Math.max(1, this.attrs.getStrokeWidth()));
        circlePaint.setColor(color);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        // Uses the same hue as the rim at alpha 160 of 255, so the water is partly see-through.
        wavePaint.setColor(Color.argb(160, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** A max of 0 or less is kept as 1, so the level is always defined. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The radius is inset so the border and half the rim stroke stay inside the view. For
        // example, a 100x80 view with border 4 and stroke 2 gives 40 - 4 - 1 = 35.
        float radius = Math.min(width, height) / 2f - attrs.getBorderWidth() - circlePaint.getStrokeWidth() / 2f;
        // A view too small for the inset draws nothing and posts no next frame.
        if (radius <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        if (attrs.isWaveShown()) {
            // The level is clamped to 0..1; progress 150 of 100 fills the circle, and a negative
            // progress leaves it empty.
            float level = Math.min(1f, Math.max(0f, progress / (float) maxProgress));
            // Level 0 puts the line at the bottom (cy + radius), 1 at the top (cy - radius), and
            // 0.5 at the centre.
            float waterTop = cy + radius - 2 * radius * level;
            // With no amplitude attribute, the wave height is a tenth of the radius.
            float amplitude = attrs.getAmplitude() > 0 ? attrs.getAmplitude() : radius / 10f;
            wavePath.reset();
            // The path starts at the bottom-left of the circle's box, follows the surface in steps
            // of 2 px, then drops to the bottom-right and closes, so everything under the wave is
            // filled.
            wavePath.moveTo(cx - radius, cy + radius);
            for (float x = cx - radius; x <= cx + radius; x += 2) {
                // Spans exactly one sine period across the diameter: the left edge gives wavePhase
                // and the right edge gives 2π + wavePhase.
                double angle = (x - cx + radius) / (2 * radius) * 2 * Math.PI + wavePhase;
                wavePath.lineTo(x, (float) (waterTop + amplitude * Math.sin(angle)));
            }
            wavePath.lineTo(cx + radius, cy + radius);
            wavePath.close();
            canvas.save();
            Path clip = new Path();
            clip.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
            // At 0.15 rad per frame, the wave repeats about every 42 frames (2π / 0.15).
            wavePhase += 0.15f;
            if (isAttachedToWindow() && getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        }
        // The rim is drawn after the water, so it sits on top of the wave edge.
        if (attrs.isCircleShown()) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }
    }
}
