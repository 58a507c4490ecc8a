/*
 * Custom view that animates small circles rising in groups, each circle a BubbleParticle whose
 * position, radius and alpha onDraw reads. onMeasure records the view size and setCenterView
 * records the size of a centre view; getRodmBubble uses both to choose random start, centre and
 * end points, so both should be known before startBubbles runs. startBubbles schedules staggered
 * groups, each driven by its own three-second ValueAnimator that updates its particles, redraws,
 * and removes them from bubbles when it ends. cancelAnimations, also run on detach, detaches every
 * animator and empties both lists.
 */
package com.cyrelor.bigfile.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BubbleParticle;
import app.core.DimenUtil;

public class BubbleView extends View {

    public Paint fillPaint, strokePaint;
    public String logTag = "BubbleView";
    /**
     * Particles currently drawn; each group adds its members when created and removes them when
     * its animator ends.
     */
    public List<BubbleParticle> bubbles = new ArrayList<>();
    public int viewWidth, viewHeight;
    public float centerWidth = 0, centerHeight = 0;
    /**
     * Created by the first addBubbleGroup and kept so cancelAnimations can reach each animator;
     * null until then.
     */
    public List<ValueAnimator> animators = null;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        initPaints();
    }

    public int getItemTime() {
        return 1000;
    }

    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(10);
    }


    /**
     * Starts one group per unit of idSize, the i-th delayed by i*500 ms, so idSize 3 gives delays
     * of 0, 500 and 1000 ms. Zero is raised to one so at least one group runs; a negative value
     * starts none. Earlier animators are not cancelled here, but their particles stop being drawn
     * because bubbles is cleared.
     */
    public void startBubbles(int idSize) {
        bubbles.clear();
        if (idSize == 0) {
            idSize = 1;
        }

        final int size = idSize;
        for (int i = 0; i < size; i++) {
            addBubbleGroup(i * 500);
        }
    }

    /**
     * Radius is random in [0, 7dp). The centre point lies in a centerWidth by centerHeight box
     * centred in the view, the start point anywhere across the width and up to 20dp below the
     * bottom edge, the end point above the top of that box. While centerWidth and centerHeight are
     * 0 the centre point is the middle of the view and the end range is the top half.
     */
    public BubbleParticle getRodmBubble() {
        float size = (float) (Math.random() * DimenUtil.dp2px(7));
        float centerXOffset = (float) (Math.random() * centerWidth);
        float centerYOffset = (float) (Math.random() * centerHeight);
        // viewWidth / 2 is integer division, so a width of 301 centres at 150, not 150.5.
        PointF pointCenter = new PointF(viewWidth / 2 - centerWidth / 2 + centerXOffset, viewHeight / 2 - centerHeight / 2 + centerYOffset);
        PointF pointStart = new PointF((float) (Math.random() * viewWidth), viewHeight + (float) (Math.random() * DimenUtil.dp2px(20)));
        PointF pointEnd = new PointF((float) (Math.random() * viewWidth), (float) (Math.random() * (viewHeight / 2 - centerHeight / 2)));
        return new BubbleParticle(pointStart, pointCenter, pointEnd, size, viewWidth);
    }


    /**
     * Listeners are stripped from each animator before the lists are emptied, so updates from an
     * old group no longer reach its particles or trigger redraws.
     */
    public void cancelAnimations() {
        Log.e(logTag, "cancelAnim");

        if (animators != null && animators.size() > 0) {
            for (ValueAnimator animator : animators)
                if (animator != null) {
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            animators.clear();
        }
        if (bubbles != null)
            bubbles.clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators once the view leaves the window so their listeners no longer call
        // back into it.
        cancelAnimations();

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BubbleParticle bubble : bubbles) {
            // Bubbles whose x is 30 px or less are skipped; the alpha is set per bubble on the
            // shared fillPaint just before its circle is drawn.
            if (bubble.position.x > 30) {
                fillPaint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.position.x, bubble.position.y, bubble.radius, fillPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for getRodmBubble, which reads them for every new particle; both are 0 until the
        // first measure pass.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    /**
     * Expects a color resource ID, resolved through getResources, not a packed ARGB value.
     */
    public void setBubbleColor(int color) {
        fillPaint.setColor(getResources().getColor(color));
    }

    public void setCenterView(View view) {
        // The size is read in a posted runnable so it is taken after the given view has been
        // measured; bubbles created before it runs use a centre size of 0.
        view.post(() -> {
            centerWidth = view.getMeasuredWidth();
            centerHeight = view.getMeasuredHeight();
        });
    }

    public final void addBubbleGroup(long startDelay) {

        ValueAnimator valueAnima;
        List<BubbleParticle> group = new ArrayList<>();
        // Math.random()*3 lies in [0, 3) and casts to 0, 1 or 2, so each group has 2 to 4
        // particles.
        final int count = (int) (Math.random() * 3) + 2;
        for (int i = 0; i < count; i++) {
            group.add(getRodmBubble());
        }
        bubbles.addAll(group);

        // Animates 0 to 2 over 3000 ms: the first half drives particles with complete false, the
        // second half with complete true.
        valueAnima = ValueAnimator.ofFloat(0, 1, 2);
        valueAnima.setDuration(3000);
        valueAnima.setStartDelay(startDelay);
        valueAnima.addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            float process;
            boolean complete = false;
            // Each half is mapped back to 0..1. First half: process = 0.5p(3.8 - 1.8p), giving 0,
            // 0.725 and 1 at p = 0, 0.5 and 1, fast then slowing. Second half, after subtracting
            // 1: process = 0.5p(0.4 + 1.6p), giving 0, 0.3 and 1 at the same points, slow then
            // speeding up.
            if (progress < 1) {
                process = 0.5f * progress * (3.8f - 1.8f * progress);
                complete = false;
            } else {
                progress = progress - 1;
                process = 0.5f * progress * (0.4f + 1.6f * progress);
                complete = true;
            }
            for (int i = 0; i < count; i++) {
                group.get(i).update(process, complete);
            }
            // postInvalidate schedules onDraw on the UI thread, so the view repaints after every
            // animation frame.
            postInvalidate();
        });

        valueAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes only this group's particles, leaving groups that are still animating on
                // screen.
                super.onAnimationEnd(animation);
                for (BubbleParticle bubble : group) {
                    bubbles.remove(bubble);
                }
            }
        });
        valueAnima.start();
        if (animators == null) {
            animators = new CopyOnWriteArrayList<>();
        }
        animators.add(valueAnima);

    }
}
