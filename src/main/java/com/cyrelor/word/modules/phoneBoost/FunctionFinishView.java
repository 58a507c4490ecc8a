/*
 * Shows a full-screen "task finished" panel with an icon, a title and a description, and can
 * animate the icon and title in. initViews inflates the layout, sizes the outer background to the
 * screen and caches the child views. The setters then fill in the text, image and vertical
 * position. startScaleAnimation runs a scale-and-fade from 0.5 to 1 and reports its end through
 * AnimEndListener. cancelAnimations stops it, and animatorSet too, if either is running.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.many.happy.weather.R;

import app.core.DimenUtil;
import app.core.Logger2;

public class FunctionFinishView extends RelativeLayout {
    /**
     * Layout params of the content block; initViews captures them and adds CENTER_HORIZONTAL.
     */
    public RelativeLayout.LayoutParams contentLayoutParams;
    public AnimatorSet animatorSet = null;

    public ImageView finishIcon;
    public TextView finishText;
    public TextView finishTextDes;
    public RelativeLayout viewLayout;//内容
    public RelativeLayout finishBgLayout;//最大的父布局
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * initViews reads this once, during construction; changing it later through setBeginViewStats
     * does not alter views that are already set up.
     */
    public boolean beginViewState = false;

    public FunctionFinishView(Context context) {
        super(context);
        initViews(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FunctionFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int offset = viewLayout.getTop();

    }

    public void setBeginViewStats(boolean beginViewState) {
        this.beginViewState = beginViewState;
    }

    public void setShowtext(String showtext) {
        finishText.setText(showtext);
    }
    public void setShowtext(CharSequence showtext){
        finishText.setText(showtext);
    }
    public void setShowtextDes(String showtextDes) {
        finishTextDes.setText(showtextDes);
    }
    public void setShowtextDes(CharSequence showtextDes) {
        finishTextDes.setText(showtextDes);
    }
    public void setShowImg(@DrawableRes int Img){
        finishIcon.setImageResource(Img);
    }
    /**
     * TextView.setTextSize(float) reads the value in scaled-pixel (sp) units.
     */
    public void setShowSize(float dp) {
        finishText.setTextSize(dp);
    }
    /**
     * Places the content block below a fixed header. For example, top 100 px plus a
     * result_header_height of 150 px gives a top margin of 250 px.
     */
    public void setViewTop(int top) {
        RelativeLayout.LayoutParams params = (LayoutParams) viewLayout.getLayoutParams();
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.result_header_height);
        params.topMargin = top + headerHeight;
        viewLayout.setLayoutParams(params);
    }


    public void initViews(Context context) {
        // Inflating with this as root attaches the layout directly to this view, so the returned
        // view is this container and the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.phone_boost_finish_layout, this);
        finishBgLayout = (RelativeLayout) view.findViewById(R.id.finish_bg_layout);
        screenWidth = DimenUtil.getScreenSize().x;
        screenHeight = DimenUtil.getScreenSize().y;
        Logger2.log(screenWidth + "----" + screenHeight);
        // The background is set to the full screen size from DimenUtil rather than to the parent's
        // measured size, so it covers the whole display even inside a smaller container.
        LayoutParams bgParams = (LayoutParams) finishBgLayout.getLayoutParams();
        bgParams.height = screenHeight;
        bgParams.width = screenWidth;
        finishBgLayout.setLayoutParams(bgParams);
        viewLayout = (RelativeLayout) view.findViewById(R.id.view_layout);
        finishIcon = (ImageView) view.findViewById(R.id.finish_iv);
        finishText = (TextView) view.findViewById(R.id.finish_tv);
        finishTextDes = (TextView) view.findViewById(R.id.finish_tv_des);
        if (beginViewState) {
            finishIcon.setScaleX(0.5f);
            finishIcon.setScaleY(0.5f);
            finishIcon.setAlpha(0.5f);
            finishText.setAlpha(0.5f);
        }

        LayoutParams backgroundParams = (LayoutParams) finishBgLayout.getLayoutParams();
        contentLayoutParams = (LayoutParams) viewLayout.getLayoutParams();
        contentLayoutParams.addRule(CENTER_HORIZONTAL);
        LayoutParams iconParams = (LayoutParams) finishIcon.getLayoutParams();
    }


    public ValueAnimator scaleAnimator;

    /**
     * 为内容图片和文字设置动画缩放
     */
    public void startScaleAnimation(int time) {
        // Animates from 0.5 to 1 over the given milliseconds on an accelerating curve. Each frame
        // sets the icon scale and the title alpha to the same value, so at 0.75 the icon is
        // three-quarters size and the title is 75% opaque.
        scaleAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        scaleAnimator.setDuration(time);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float number = (Float) valueAnimator.getAnimatedValue();
                finishIcon.setScaleX(number);
                finishIcon.setScaleY(number);
                finishText.setAlpha(number);
                finishText.setAlpha(number);
            }
        });
        // A ValueAnimator calls onAnimationEnd after cancel() as well, so cancelAnimations still
        // reports onFinished(true) to the listener.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            // 动画执行完毕后的操作
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animEndListener != null)
                    animEndListener.onFinished(true);
            }
        });
        scaleAnimator.start();
    }

    /**
     * 所有动画都取消了
     */
    public void cancelAnimations() {
        // Each animator is null until it is created; the isRunning check skips one that has
        // already ended.
        if (scaleAnimator != null) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }
        }
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
    }


    /**
     * Optional; when it is null, the end of the scale animation is not reported to anyone.
     */
    public AnimEndListener animEndListener;

    public void setAnimaEndListenner(AnimEndListener l) {
        animEndListener = l;
    }

    public interface AnimEndListener {
        public void onFinished(boolean flag);
    }
}
