/*
 * Draws a circular progress ring: a full background circle, then an arc whose sweep is the
 * progress percentage. Stroke widths, colors, an optional two-color gradient and the starting
 * progress come from styled XML attributes. onMeasure fits a square arc rectangle inside the
 * padding and reapplies any gradient shader, and onDraw uses that rectangle, so a measure pass has
 * to run before drawing. The setters change a paint or field and call invalidate to redraw.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import io.reactivex.annotations.Nullable;

import app.core.DimenUtil;

public class CircularProgressView extends View {

    public Paint backPaint;
    public Paint progPaint;
    public RectF arcBounds;
    /**
     * Gradient stops for the progress paint; null means the solid progPaint color is used, and
     * onMeasure rebuilds a shader only when this holds at least two colors.
     */
    public int[] gradientColors;
    public Paint textPaint;
    /**
     * Percentage as onDraw uses it; it is not clamped, so a value over 100 asks for a sweep past a
     * full turn.
     */
    public int progress;
    public boolean dragging;
    public int baseSize;

    public CircularProgressView(Context context) {
        this(context,null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DimenUtil.dp(40);
        baseSize = DimenUtil.dp(40);

        // Attributes are read by index into the CircularProgressView styleable, each with a
        // fallback default, and the TypedArray is recycled only after every read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(a.getDimension(1, 5f));
        backPaint.setColor(a.getColor(0, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(a.getDimension(5, 10f));
        progPaint.setColor(a.getColor(2, Color.BLUE));

        int startColor = a.getColor(4, Color.WHITE);
        int endColor = a.getColor(3, Color.WHITE);
        // White is the default for both colors, so the gradient is enabled only when both were set
        // to something other than white; an explicitly white stop also turns it off.
        if (startColor != Color.WHITE && endColor != Color.WHITE) {
            gradientColors = new int[]{startColor, endColor};
        } else {
            gradientColors = null;
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28f);

        this.progress = a.getInteger(6, 0);

        a.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Switching to a solid color also drops the shader and gradientColors; otherwise the shader
     * would still cover the color and onMeasure would put the gradient back.
     */
    public void setProgColor(@ColorRes int color) {
        progPaint.setColor(ContextCompat.getColor(getContext(), color));
        progPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colors) {
        // Fewer than two colors leaves the current coloring unchanged, since a LinearGradient
        // needs at least two stops.
        if (colors == null || colors.length < 2) {
            return;
        }

        this.gradientColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
        }

        // The gradient runs vertically from y 0 to y equal to the measured width, which is 0 until
        // the first measure pass; onMeasure rebuilds this shader once the width is known.
        Shader shader = new LinearGradient(0f, 0f, 0f, this.getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        progPaint.setShader(shader);
        invalidate();
    }

    public void setBackColor(@ColorRes int color) {
        backPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setDragState(boolean dragging){
        this.dragging = dragging;


        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int availableWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int availableHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int minSize = availableWidth > availableHeight ? availableHeight : availableWidth;

        float strokeWidth = backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint.getStrokeWidth() : progPaint.getStrokeWidth();
        // The wider of the two strokes is subtracted so that half a stroke of room stays on each
        // side and the ring is not clipped. Example: a 200 by 160 view with no padding and strokes
        // 5 and 10 gives minSize 160, dimension 150, left 25 and top 5.
        int dimension = (int) (minSize - strokeWidth);

        int left = this.getPaddingLeft() + (availableWidth - dimension) / 2;
        int top = this.getPaddingTop() + (availableHeight - dimension) / 2;

        arcBounds = new RectF((float) left, (float) top, (float) (left + dimension), (float) (top + dimension));


        // The shader is rebuilt here because the measured width used as the gradient length is
        // known only now.
        if (gradientColors != null && gradientColors.length > 1) {
            Shader shader = new LinearGradient(0f, 0f, 0f, this.getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progPaint.setShader(shader);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While dragging, neither the ring nor the arc is drawn.
        if (!dragging) {
            canvas.drawArc(arcBounds, 0f, 360, false, backPaint);
            // The arc starts at 275 degrees, just past the top, because Canvas angles run
            // clockwise from three o'clock. The sweep uses integer math, so progress 45 gives 360
            // * 45 / 100 = 162 degrees.
            canvas.drawArc(arcBounds, 275f, 360 * progress / 100, false, progPaint);

            String progressText = progress + "%";
            float textLen = 0;
            // The text turns red from 70 percent up, the same limit ProgressMenu uses for its red
            // background.
            if (progress < 70) {
                textLen = textPaint.measureText(progressText);
                textPaint.setColor(Color.WHITE);
            } else {
                textLen = textPaint.measureText(progressText);
                textPaint.setColor(Color.RED);
            }

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent + fm.ascent;

            int x = baseSize / 2;
            int y = baseSize / 2;
        }

    }
}
