/*
 * A compound view holding a progress bar, a status line and a percentage label. startAnimation
 * drives both labels linearly from 0 to 100 over the given time. When 100 is reached, the optional
 * StateListener gets onComplete and the animator is cancelled. All three constructors inflate the
 * same layout into this view.
 */
package com.cyrelor.word.modules.powerOptimize.views;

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

public class BatterySaverTextProgress extends RelativeLayout {

    public ProgressBar progressBar;
    public TextView statusText, percentText;
    public ValueAnimator animator;
    public StateListener stateListener;

    public BatterySaverTextProgress(Context context) {
        super(context);
        initView(context);
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this RelativeLayout, so
        // the lookups below search under it.
        View view = inflater.inflate(R.layout.battery_progressbar_layout, this);
        progressBar = (ProgressBar) view.findViewById(R.id.battery_progress_bar);
        statusText = (TextView) view.findViewById(R.id.show_scan_battery_progres_tv);
        percentText = (TextView) view.findViewById(R.id.tv_progress);

        statusText.setText(context.getString(R.string.battery_text_progress));
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The duration is in milliseconds. Each call builds a new animator and overwrites the field,
     * so stopAnimation only reaches the latest one.
     */
    public void startAnimation(int duration) {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(currentValue);
                percentText.setText(currentValue + "%");
                // With the linear int animator, 100 appears on the final frame. The listener fires
                // first and then the animator is cancelled from inside its own update.
                if (100 == currentValue) {
                    if (stateListener != null) {
                        stateListener.onComplete();
                    }
                    stopAnimation();
                }
            }
        });

        animator.start();
    }


    /**
     * May be called only after startAnimation, since animator is null until then.
     */
    public void stopAnimation() {
        animator.cancel();
    }

    /**
     * Callback for the moment the progress reaches 100.
     */
    public interface StateListener {
        void onComplete();
    }
}
