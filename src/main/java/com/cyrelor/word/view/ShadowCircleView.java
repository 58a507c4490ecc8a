/*
 * A clickable view that draws one filled circle centred in its measured bounds, with a darker fill
 * while pressed and a soft shadow of the same hue. setColor derives both variants, and
 * drawableStateChanged redraws on press.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowCircleView extends View {
    public Paint paint;

    public int color;
    public int pressedColor;
    public int shadowColor;
    public float radius;

    public ShadowCircleView(Context context) {
        this(context, null);
    }

    public ShadowCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        setColor(0xffff0000);
        // Uses a software layer so that the shadow set with setShadowLayer in onDraw is rendered
        // around the circle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        setClickable(true);
    }

    public void setCircleRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
        computePressedColor();
        computeShadowColor();
        postInvalidate();
    }

    // Darkens the RGB channels to 80% and keeps the alpha.
    public final void computePressedColor() {
        int a = color >> 24;
        int r = (int) ((color >> 16 & 0xff) * 0.8f);
        int g = (int) ((color >> 8 & 0xff) * 0.8f);
        int b = (int) ((color & 0xff) * 0.8f);

        // Example: 0xffff0000 gives a = -1 from the signed shift, whose low byte survives the
        // shift back, r = 204, and a result of 0xffcc0000.
        pressedColor = a << 24 | r << 16 | g << 8 | b;
    }

    public final void computeShadowColor() {
        // Keeps the RGB and sets alpha to 0x5f, so the default red becomes 0x5fff0000.
        shadowColor = color & 0x00ffffff | 0x5f << 24;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A zero radius is replaced at first draw by 65% of half the width, e.g. 65 for a 200 px
        // wide view, and kept from then on.
        if (radius == 0) {
            radius = getMeasuredWidth() / 2f * 0.65f;
        }
        paint.setColor(isPressed() ? pressedColor : color);
        // The shadow is skipped in the layout editor preview.
        if (!isInEditMode()) {
            paint.setShadowLayer(radius / 2f, 0, 0, shadowColor);
        }
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
    }
}
