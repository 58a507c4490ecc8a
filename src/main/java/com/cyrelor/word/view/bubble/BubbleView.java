/*
 * Animates small filled circles that rise from just below the view along a curve and end inside a
 * box the size of a centre view, centred in this view. addBubbleAnimations clears the particle
 * list and starts staggered ValueAnimators. Each animator owns two to four BubbleParticle objects
 * that it adds to the shared bubbles list, updates on every frame and removes when it ends, while
 * onDraw paints whatever bubbles holds. Sizes from onMeasure and setCenterView feed the random
 * points, so they should be known before animations start.
 */
package com.cyrelor.word.view.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BubbleParticle;
import app.core.DimenUtil;

public class BubbleView extends View {
    public Paint fillPaint;
    public Paint strokePaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Size of the centre view; while both are 0 every end point falls at this view's centre.
     */
    public float centerWidth = 0;
    public float centerHeight = 0;
    public String tag = "BubbleView";

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(10F);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A count of 0 becomes 1; groups start 500 ms apart, so 3 gives delays of 0, 500 and 1000 ms.
     */
    public void addBubbleAnimations(int num) {
        bubbles.clear();
        if (num == 0) {
            num = 1;
        }
        for (int i = 0; i < num; i++) addBubbleAnimation((long) (i * 500));
    }

    public void init() {
        initPaints();
    }

    public int getItemTime() {
        return 1000;
    }

    /**
     * Created on first use; holds every animator started so cancelAnimations can stop them.
     */
    public List<ValueAnimator> animators;

    public List<BubbleParticle> bubbles = new ArrayList<>();

    public void setCenterView(final View centerView) {
        // Posting defers the read so the centre view has a chance to be measured first.
        centerView.post(new Runnable() {
            @Override
            public void run() {
                centerWidth = centerView.getMeasuredWidth();
                centerHeight = centerView.getMeasuredHeight();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for getRodmBubble, which sees zero sizes before the first measure.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    public void setBubbleColor(int color) {
        // The argument is a colour resource id, resolved through the resources.
        fillPaint.setColor(getResources().getColor(color));
    }

    public BubbleParticle getRodmBubble() {
        // Example with a 400 by 800 view and a 100 by 100 centre view: the end lands in x 150 to
        // 250, y 350 to 450; the start is up to 20 dp below the bottom edge; the control point's y
        // is between 0 and 350, above the centre box.
        float radius = (float) (Math.random() * DimenUtil.dp2px(7));
        float endXOffset = (float) (Math.random() * centerWidth);
        float endYOffset = (float) (Math.random() * centerHeight);
        PointF end = new PointF(viewWidth / 2 - centerWidth / 2 + endXOffset, viewHeight / 2 - centerHeight / 2 + endYOffset);
        float startX = (float) (Math.random() * viewWidth);
        float startYOffset = (float) (Math.random() * DimenUtil.dp2px(20));
        PointF start = new PointF(startX, viewHeight + startYOffset);
        float controlX = (float) (Math.random() * viewWidth);
        float controlY = (float) (Math.random() * (viewHeight / 2 - centerHeight / 2));
        PointF control = new PointF(controlX, controlY);
        return new BubbleParticle(start, end, control, radius, viewWidth);
    }

    public final void addBubbleAnimation(long delay) {
        final List<BubbleParticle> particles = new ArrayList<>();
        // Truncation gives 2, 3 or 4 particles per group.
        final int maxSize = (int) (Math.random() * 3 + 2);
        for (int i = 0; i < maxSize; i++) {
            particles.add(getRodmBubble());
        }
        bubbles.addAll(particles);

        // Values run 0 to 1 then 1 to 2 over three item times, 3000 ms, forming two phases.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1, 2);
        animator.setDuration(getItemTime() * 3);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float time = (Float) valueAnimator.getAnimatedValue();
                float rate;
                boolean turn = false;
                // Each phase maps its local time 0 to 1 onto a rate from 0 to 1: the first starts
                // fast and slows (t = 0.5 gives 0.725), the second starts slow and speeds up (t =
                // 0.5 gives 0.3) with turn set.
                if (time < 1) {
                    rate = 0.5f * time * (3.8f - 1.8f * time);
                } else {
                    time -= 1;
                    rate = 0.5f * time * (1.6f * time + 0.4f);
                    turn = true;
                }
                for (int i = 0; i < maxSize; i++)
                    particles.get(i).update(rate, turn);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only this group's particles are removed, leaving other groups still on screen.
                for (BubbleParticle bubble : particles) bubbles.remove(bubble);
            }
        });
        animator.start();

        if (animators == null) {
            animators = new CopyOnWriteArrayList<>();
        }
        animators.add(animator);
    }

    public void cancelAnimations() {
        Log.e(tag, "cancelAnim");
        // Running animators are cancelled and stripped of listeners, then both lists are emptied
        // so onDraw has nothing left to paint.
        if (animators != null && animators.size() > 0) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            }
            animators.clear();
        }
        if (bubbles != null) {
            bubbles.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators once the view leaves the window so they no longer invalidate it.
        cancelAnimations();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (BubbleParticle bubbleParticle : bubbles) {
            // Particles at x 30 or less are skipped; the rest use their own alpha and radius.
            if (bubbleParticle.position.x > 30) {
                fillPaint.setAlpha(bubbleParticle.alpha);
                canvas.drawCircle(bubbleParticle.position.x, bubbleParticle.position.y, bubbleParticle.radius, fillPaint);
            }
        }
    }
}
