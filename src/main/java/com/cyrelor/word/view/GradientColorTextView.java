/*
 * Draws its text centred, with a diagonal orange-to-red linear gradient across the measured size
 * in place of the text colour. The gradient and the text bounds are rebuilt on every onDraw.
 */
package com.cyrelor.word.view;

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
        // The gradient runs from the top-left to the bottom-right of the measured size, so its
        // colours follow the view size and not the text length.
        int width = this.getMeasuredWidth();

        Paint paint = this.getPaint();
        String text = this.getText().toString();

        paint.getTextBounds(text, 0, text.length(), textBounds);

        //设置渐变色
        Shader shader = new LinearGradient(0, 0, width, this.getMeasuredHeight(),
                Color.parseColor("#FD7702"),
                Color.parseColor("#E62A0E"),
                Shader.TileMode.CLAMP);
        // super.onDraw is never called, so the drawText below is the only rendering. It centres
        // the text by taking half the bounds width off the horizontal middle and adding half the
        // bounds height to the vertical middle as the baseline.
        paint.setShader(shader);

        //这里合理的计算字体 位置 X位置应该如下计算，Y轴方向应该是 测量高度的一半加上字体bounds高的一半
        canvas.drawText(text, this.getMeasuredWidth() / 2.0f - textBounds.width() / 2.0f, this.getMeasuredHeight() / 2.0f + textBounds.height() / 2.0f, paint);
    }
}
