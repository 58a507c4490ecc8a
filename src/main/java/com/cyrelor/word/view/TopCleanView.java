/*
 * A top banner with a function label and a countdown label. The labels move up and down while the
 * banner is attached, and taps on them go to a ClickListener. Attaching binds the clicks and
 * starts one shared repeating animation on both labels, and detaching clears it. Showing or hiding
 * a label starts or clears its animation, so a hidden label does not keep moving.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.many.happy.weather.R;

import app.core.FeatureAccessChecker;

public class TopCleanView extends ConstraintLayout implements View.OnClickListener {

    public TextView tvFunctionGold, tvCountDown;

    /**
     * One animation is shared by both labels and reused when the countdown is shown again; it
     * stays null until the first attach.
     */
    public TranslateAnimation animation;

    /**
     * Must be set before a tap reaches onClick, which calls it without a null check.
     */
    public ClickListener clickListener;

    public TopCleanView(Context context) {
        this(context, null);
    }

    public TopCleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated in the constructor, so both labels exist before any setter is
        // called.
        View inflate = inflate(context, R.layout.layout_main_top, this);
        tvFunctionGold = (TextView) inflate.findViewById(R.id.tv_function_gold);
        tvCountDown = (TextView) inflate.findViewById(R.id.tv_count_down_gold);

    }
    public final void startAnimations() {
        // Moves 15 pixels down and back, 1200 ms each way, reversing without end; fillAfter keeps
        // the final offset if it stops.
        animation = new TranslateAnimation(0, 0, 0, 15);
        animation.setFillAfter(true);
        animation.setDuration(1200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        tvCountDown.startAnimation(animation);
        // Both labels run the same animation object, so they move in step.
        tvFunctionGold.startAnimation(animation);

    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setFunctionGoldText(String text) {
        tvFunctionGold.setText(text);
    }

    public void setFunctionClickable(boolean clickable) {
        tvFunctionGold.setClickable(clickable);
    }

    public void setCountDownClickable(boolean clickable) {
        tvCountDown.setClickable(clickable);
    }

    public void setCountDownData(String countDownData) {
        tvCountDown.setText(countDownData);
    }

    /**
     * Showing makes the label clickable again and restarts the shared animation if one has been
     * created; hiding clears the animation before removing the label from layout.
     */
    public void setCountDownVisible(boolean visible) {
        if (visible) {
            tvCountDown.setClickable(true);
            if (animation != null) {
                tvCountDown.startAnimation(animation);
            }
            tvCountDown.setVisibility(VISIBLE);
        } else {
            tvCountDown.clearAnimation();
            tvCountDown.setVisibility(GONE);
        }

    }

    public void hideFunctionGold() {
        tvFunctionGold.clearAnimation();
        tvFunctionGold.setVisibility(GONE);
    }

    public final void clearAnimations() {
        tvCountDown.clearAnimation();
        tvFunctionGold.clearAnimation();
    }

    public final void bindClickListeners() {
        tvCountDown.setOnClickListener(this);
        tvFunctionGold.setOnClickListener(this);
    }


    @Override
    public void onAttachedToWindow() {
        // Clicks are bound and a fresh animation is built on every attach; detaching only clears
        // it.
        super.onAttachedToWindow();
        bindClickListeners();
        startAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimations();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when FeatureAccessChecker refuses.
        if (!FeatureAccessChecker.isSlowActionAllowed())
            return;
        int i = view.getId();
        if (i == R.id.tv_count_down_gold) {
            clickListener.onCountDownClick();

        } else if (i == R.id.tv_function_gold) {
            clickListener.onFunctionGoldClick();
        }
    }


    /**
     * Receives taps from the two labels; each method runs once per accepted tap on its own label.
     */
    public interface ClickListener {
        void onCountDownClick();

        void onFunctionGoldClick();
    }
}
