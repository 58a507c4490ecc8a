/*
 * Animates an integer shown as text, with or without a percent sign, and can mirror the value onto
 * a FloatBallView as a fraction. animateProgress runs the main animator from currentValue to a
 * target and records that target in targetValue. When that animation ends, animateToValue compares
 * the finished target with targetValue and, if a later call moved it, steps toward the newer
 * value, repeating until they match. currentValue is shared by every animator, so each new run
 * starts where the displayed number stopped, and cancelAnimations stops them all when the view is
 * detached.
 */
package com.cyrelor.word.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyrelor.word.modules.floatingBall.FloatBallView;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AnimUtils;
import app.core.AnimatorEndAdapter;
import app.core.CleanExitHelper;
import app.core.FontHelper;

public class PercentTextView extends AppCompatTextView {

    /**
     * Last value written to the text and the starting point of the next animation.
     */
    public int currentValue;

    public AtomicBoolean animating = new AtomicBoolean(false);

    public ValueAnimator animator;

    public ValueAnimator stepAnimator;

    public ValueAnimator valueAnimator;

    public ValueAnimator pendingAnimator;

    /**
     * Most recent target from animateProgress, set after the main animator is queued;
     * animateToValue chases it.
     */
    public int targetValue;

    public PercentTextView(Context context) {
        super(context);
        initTypeface(context);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context);
    }

    public final void initTypeface(Context context) {
        if (!isInEditMode()) {
            setTypeface(FontHelper.getTypeface());
        }
    }

    /**
     * Animates from currentValue to newValue in valueAnimator and sets the animating flag, which
     * isAnimating falls back to.
     */
    public void animateNumber(final int newValue, long duration, final boolean withPercent) {
        valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(currentValue, newValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                setText(animatedValue + (withPercent ? "%" : ""));
                currentValue = animatedValue;
            }
        });
        valueAnimator.start();
        animating.set(true);
    }

    /**
     * True while any of the four animators is started or running; otherwise returns the animating
     * flag.
     */
    public final boolean isAnimating() {
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            return true;
        }
        if (stepAnimator != null && (stepAnimator.isRunning() || stepAnimator.isStarted())) {
            return true;
        }
        if (valueAnimator != null && (valueAnimator.isRunning() || valueAnimator.isStarted())) {
            return true;
        }
        if (pendingAnimator != null && (pendingAnimator.isRunning() || pendingAnimator.isStarted())) {
            return true;
        }
        return animating.get();
    }

    /**
     * Called with the target that just finished. If targetValue still equals it, the chain stops.
     * Otherwise it animates between the two: a finished 40 with targetValue now 70 runs a step
     * from 40 to 70, and on its end calls itself with 70 to check again. Step text never carries a
     * percent sign.
     */
    public final void animateToValue(final int target) {
        int distance = targetValue - target;
        if (Math.abs(distance) < 1) {
            return;
        }
        long duration = AnimUtils.getDuration(targetValue, target);
        stepAnimator = ValueAnimator.ofInt(target, targetValue).setDuration(duration);
        stepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                setText(animatedValue + "");
                currentValue = animatedValue;
            }
        });
        final int finalTargetValue = targetValue;
        stepAnimator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateToValue(finalTargetValue);
            }
        });
        stepAnimator.start();
    }

    public final void cancelAnimations() {
        if (animator != null && (animator.isRunning() || animator.isStarted())) {
            animator.cancel();
        }
        if (stepAnimator != null && (stepAnimator.isRunning() || stepAnimator.isStarted())) {
            stepAnimator.cancel();
        }
        if (valueAnimator != null && (valueAnimator.isRunning() || valueAnimator.isStarted())) {
            valueAnimator.cancel();
        }
        if (pendingAnimator != null && (pendingAnimator.isRunning() || pendingAnimator.isStarted())) {
            pendingAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    public void setTextOnly(String value) {
    }

    /**
     * A newValue of 0 is replaced by a random value from 50 to 59. Any running main animator is
     * cancelled, and the new one starts from currentValue. A duration of -1 asks AnimUtils for
     * one, and CleanExitHelper can force it to 0.
     */
    public void animateProgress(final int newValue, long duration, final boolean withPercent) {
        Random random = new Random();
        int targetValue = newValue == 0 ? 50 + random.nextInt(10) : newValue;
        if (animator != null && isAnimating()) {
            animator.cancel();
        }
        int oldValue = currentValue;
        if (duration == -1) {
            duration = AnimUtils.getDuration(oldValue, targetValue);
        }
        if (CleanExitHelper.shouldSkipAnimation()) {
            duration = 0;
        }
        animator = ValueAnimator.ofInt(oldValue, targetValue).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                if (withPercent) {
                    setText(animatedValue + "%");
                } else {
                    setText(animatedValue + "");
                }
                currentValue = animatedValue;
                // The ball gets the value as a fraction, so 45 becomes 0.45.
                if (floatBallView != null) {
                    FloatBallView view = floatBallView;
                    float percent = currentValue / 100f;
                    view.setProgress(percent);
                }
            }
        });
        final int finalTargetValue = targetValue;
        animator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PercentTextView.this.animateToValue(finalTargetValue);
            }
        });
        // The start is posted to the view's message queue, so it runs after this method has set
        // targetValue.
        post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });

        // Recorded after the start is queued but before it runs; the end listener of the previous
        // run compares against this field.
        this.targetValue = targetValue;
    }

    /**
     * Shows a random value from 50 to 59 through animateNumber.
     */
    public void animateRandomValue(long dur, boolean withPercent) {
        animateNumber(50 + new Random().nextInt(10), dur, withPercent);
    }

    public void setFloatBallView(FloatBallView floatBallView) {
        this.floatBallView = floatBallView;
    }

    public FloatBallView floatBallView;

}
