package com.cyrelor.word.modules.viruskillnew.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The spinning ring shown beside a scan line while it is being checked: an image (setResId) that
 * turns once a second from start() until it is hidden or detached.
 */
public class RotationLoadingView extends ImageView {

    public ObjectAnimator animator;

    public RotationLoadingView(Context context) {
        super(context);
    }

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResId(int resId) {
        setImageResource(resId);
    }

    public void start() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
