/*
 * A TextView that pulses between scale 1 and 1.1 while attached to a window, and centers a left
 * compound drawable together with its text. The one- and two-argument constructors build the
 * animator in setupAnimator; it starts on attach and ends on detach. Views made with the
 * three-argument constructor have no animator, so the null checks leave them still.
 */
package com.seltalia.coin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ScaleTextView extends AppCompatTextView {
    public ValueAnimator scaleAnimator;

    public ScaleTextView(Context context) {
        super(context);
        setupAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimator();
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scaleAnimator != null && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            // end() jumps to the final value, so the scale returns to 1 before the view leaves the
            // window.
            scaleAnimator.end();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts the whole content right so drawable, padding and text sit centered
                // together. Example: width 300, text 100, drawable 24 and padding 8 give a body of
                // 132 and a shift of 84.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    public final void setupAnimator() {
        // Goes from 1 to 1.1 and back in 1000 ms, repeating forever; each frame writes the value
        // to both scale axes through applyScale.
        scaleAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale(ScaleTextView.this, animation);
            }
        });
    }

    public final void applyScale(ScaleTextView view, ValueAnimator animation) {
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
    }

}
