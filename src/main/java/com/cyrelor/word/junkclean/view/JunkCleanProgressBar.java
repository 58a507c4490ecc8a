/*
 * Shows a progress bar with a caption and animates it at constant speed between two integer
 * values. startAnimation builds a ValueAnimator. Each frame pushes the value into the bar, the
 * caption and a static field of ScanDetialJunkActivity. When a run finishes without being
 * cancelled, the registered AnimEndListener is told. cancelAnimation and isAnimating act only on
 * the animator from the latest startAnimation call.
 */
package com.cyrelor.word.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;

/**
 * 垃圾扫描进度条
 */
public class JunkCleanProgressBar extends RelativeLayout {

    public ProgressBar progressBar;
    public TextView progressText;
    public Context context;
    /**
     * Null until the first startAnimation call; each later call replaces it with a new animator.
     */
    public ValueAnimator animator;
    public AnimEndListener animEndListener;

    public JunkCleanProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public void setAnimaEndListener(AnimEndListener listener) {
        this.animEndListener = listener;
    }

    public void setShowText(String showText) {
        progressText.setText(showText);
    }

    /**
     * Inflates the layout with this view as its parent and caches both children, which setShowText
     * and every animation frame use directly.
     */
    public void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.junk_clean_progressbar_layout, this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress_bar);
        progressText = (TextView) view.findViewById(R.id.show_scan_progres_tv);
    }

    /**
     * Returns false when no animation was ever started, and also after one ends or is cancelled.
     */
    public boolean isAnimating() {
        if (animator != null) {
            return animator.isRunning();
        }
        return false;
    }

    public interface AnimEndListener {
        void onAnimationEnd2(boolean isAnimEnd);
    }

    public JunkCleanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JunkCleanProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Animates from startProgress to endProgress over duration milliseconds with a linear
     * interpolator; for example, 0 to 100 over 2000 ms reaches about 50 at 1000 ms.
     */
    public void startAnimation(int startProgress, int endProgress, int duration) {
        animator = ValueAnimator.ofInt(startProgress, endProgress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue = (int) animation.getAnimatedValue();
                // Each frame records the value in a static field of the activity as well as in
                // this view.
                ScanDetialJunkActivity.lastProgress = animValue;
                progressBar.setProgress(animValue);
                progressText.setText(context.getString(R.string.scanning, animValue));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancelling a ValueAnimator also fires onAnimationEnd, so this flag stops a cancelled
            // run from being reported as finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled && animEndListener != null) {
                    animEndListener.onAnimationEnd2(true);
                }
            }
        });
    }

    /**
     * Does nothing when no animation exists or it has already stopped.
     */
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
