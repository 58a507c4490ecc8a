/*
 * Draws the TextView's text itself with a diagonal two-color linear gradient. The text is centered
 * in the measured box by its pixel bounds instead of by TextView's usual layout.
 */
package com.seltalia.coin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientColorTextView extends AppCompatTextView {
    public Rect textBounds = new Rect();

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();

        Paint paint = getPaint();
        String text = getText().toString();

        // Fills textBounds with the tight pixel box of the current text; the same Rect is reused
        // on every draw.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        LinearGradient shader = new LinearGradient(0, 0, width, getMeasuredHeight(),
                Color.parseColor("#FD7702"),
                Color.parseColor("#E62A0E"),
                Shader.TileMode.CLAMP);

        paint.setShader(shader);

        // Example: a 200x40 view with 80x20 bounds gives x 60 and baseline y 30. super.onDraw is
        // not called, so only this single line is painted.
        canvas.drawText(text, getMeasuredWidth() / 2f - textBounds.width() / 2f,
                getMeasuredHeight() / 2f + textBounds.height() / 2f, paint);

    }

}
