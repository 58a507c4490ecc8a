/*
 * Draws a 270-degree gauge around the view centre: an inner filled disc, a track arc with a white
 * progress arc over it, 39 tick marks and a rotating pointer. onDraw translates the canvas to the
 * centre, so every rect built in the constructor is origin-centred. It then paints the circle, the
 * dial and the pointer in that order, so the pointer sits on top. setPercent and setSpeed start a
 * ValueAnimator that rewrites the shared percent field on each frame and invalidates the view.
 * onMeasure fixes the size that drawTicks uses for the tick radius. A percent of -1 is the idle
 * state: no arc or pointer is drawn and all ticks stay white.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.many.happy.weather.R;

public final class SpeedTestView extends View {
    /**
     * Fraction of the 270-degree sweep to show, with -1 as the idle state; while an animation runs
     * it holds the current frame value, not the target.
     */
    public float percent;
    /**
     * Where the next animation begins; each frame copies the shown value here, so a new reading
     * continues from the last drawn position.
     */
    public float startPercent;
    public float viewWidth, viewHeight;
    public float outerRadius;
    public float innerRadius;
    public float pointerHalfWidth;
    public float pointerRadius;
    public float pointerLength;
    public float tickLength;
    public ValueAnimator mAnimator;
    public DecelerateInterpolator interpolator;
    public RectF arcRect;
    public RectF innerRect;
    public RectF pointerBaseRect;
    public RectF pointerTipRect;
    public Paint arcPaint;
    public Paint innerCirclePaint;
    public Paint pointerPaint;
    public Paint tickPaint;
    public Context mContext;
    public SpeedTestView(Context context) {
        this(context, null, 0);
    }
    public SpeedTestView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    // 按掩码位使用默认参数：位2为attrs，位4为defStyleAttr
    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }
    public SpeedTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        percent = -1;
        // These raw values are replaced further down by dimension resources, so only the resource
        // values reach drawing.
        outerRadius = 92;
        innerRadius = 81;
        pointerHalfWidth = 8;
        pointerLength = 113;
        pointerRadius = 19;
        interpolator = new DecelerateInterpolator();

        if (isInEditMode()) {
            // In the layout editor the view shows a transparent background and a 0.2 reading, so
            // the arc and pointer are visible.
            setBackgroundColor(Color.parseColor("#00000000"));
            percent = 0.2f;
        }
        //初始化刻度画笔
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.white));
        tickPaint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.dimen_1dp));
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);
        // 初始化动态圈画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(R.color.color_33_fff));
        arcPaint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.dimen_1dp));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setDither(true);
        //设置尺寸
        tickLength = mContext.getResources().getDimension(R.dimen.dimen_9dp);
        outerRadius = mContext.getResources().getDimension(R.dimen.dimen_92dp);
        // Centred on the origin because onDraw translates the canvas to the view centre before any
        // drawing.
        arcRect = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        //初始化内圆画笔
        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(getResources().getColor(R.color.color_1a_fff));
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setDither(true);

        //设置尺寸
        innerRadius = mContext.getResources().getDimension(R.dimen.dimen_81dp);
        innerRect = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        //初始化指针画笔
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(getResources().getColor(R.color.white));
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setDither(true);
        //设置尺寸
        pointerHalfWidth = mContext.getResources().getDimension(R.dimen.dimen_8dp)/2;
        pointerRadius = mContext.getResources().getDimension(R.dimen.dimen_19dp)/2;
        pointerLength = mContext.getResources().getDimension(R.dimen.dimen_113dp);
        // A small circle the width of the pointer, centred on the upward axis; its top edge lies
        // pointerLength minus pointerHalfWidth minus pointerRadius above the centre and forms the
        // rounded tip.
        pointerTipRect = new RectF(-pointerHalfWidth, -pointerLength + pointerHalfWidth + pointerRadius,
                pointerHalfWidth, -pointerLength + pointerHalfWidth * 3 + pointerRadius);
        pointerBaseRect = new RectF(-pointerRadius, -pointerRadius, pointerRadius, pointerRadius);
    }
    /**
     * 绘制刻度
     * 设置不同的百分比,刻度的不同颜色,刻度之间一次旋转270/38度
     */
    public final void drawTicks(Canvas canvas, float percent) {
        canvas.save();
        // A 225-degree clockwise turn moves the upward tick to the lower left, which is the same
        // start as the arc's 135-degree angle, so tick 38 lands at the lower right.
        canvas.rotate(225, 0, 0);
        // Ticks start at the view edge, so this depends on onMeasure having set viewHeight.
        float tickTop = -viewHeight / 2;
        boolean active = true;
        int progress;
        // Any percent above -1 colours the ticks by progress; exactly -1 leaves every tick white.
        if (percent > -1) {
            active = true;
        } else if (percent == -1) {
            active = false;
        }
        if (active) {
            // Index of the last white tick: 0.5 gives (int) 19.5 = 19, so ticks 0 to 19 stay white
            // and ticks 20 to 38 use the dimmer colour.
            progress = (int) (percent * 39);
        } else {
            progress = -1;
        }
        for (int tickNumber = 0; tickNumber < 39; tickNumber++) {
            canvas.save();
            canvas.rotate(270f / 38 * tickNumber, 0, 0);
            if (tickPaint != null) {
                // Reset to white on every tick because the paint is shared and the previous tick
                // may have left it dim.
                tickPaint.setColor(getResources().getColor(R.color.white));
            }
            if (active) {
                if (tickNumber > progress&&(tickPaint!=null)) {
                    tickPaint.setColor(getResources().getColor(R.color.color_80_fff));
                }
            }
            canvas.drawLine(0, tickTop, 0, tickTop + tickLength, tickPaint);
            canvas.restore();
        }
        canvas.restore();
    }
    public final void drawProgressArc(Canvas canvas, float percent) {
        if (arcPaint != null) arcPaint.setColor(getResources().getColor(R.color.color_33_fff));
        // The full 270-degree track is drawn first, then the white progress arc from the same
        // start; a percent of 0.5 sweeps 135 degrees.
        canvas.drawArc(arcRect, 135, 270, false, arcPaint);
        if(percent != -1){
            if (arcPaint != null) arcPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawArc(arcRect, 135, 270 * percent, false, arcPaint);
        }
    }
    public final void drawInnerCircle(Canvas canvas) {
        canvas.drawRoundRect(innerRect, innerRadius, innerRadius, innerCirclePaint);
    }
    public final void drawPointer(Canvas canvas, float percent) {
        if (percent != -1) {
            canvas.save();
            canvas.rotate(225, 0, 0);
            // Uses the same 225-degree base as the ticks plus 270 * percent, so the pointer lines
            // up with the end of the progress arc.
            canvas.rotate(270 * percent, 0, 0);
            Path path = new Path();
            // Lower half-disc of the base. The moveTo starts a second contour, which arcTo joins
            // by a line up to the right side of the tip circle. The tip is then drawn
            // anticlockwise over the top, and a line returns to the base's left edge.
            path.arcTo(pointerBaseRect, 0, 180);
            path.moveTo(pointerRadius, 0);
            path.arcTo(pointerTipRect, 0, -180);
            path.lineTo(-pointerRadius, 0);
            path.close();
            canvas.drawPath(path, pointerPaint);
            canvas.restore();
        }
    }
    public final void drawDial(Canvas canvas, float percent) {
        drawProgressArc(canvas, percent);
        drawTicks(canvas, percent);
    }
    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Moves the origin to the centre; all later drawing and every rect are relative to it.
            canvas.translate(viewWidth / 2, viewHeight / 2);
        }
        if (canvas != null) {
            drawInnerCircle(canvas);
            drawDial(canvas, percent);
            drawPointer(canvas, percent);
        }
    }
    public final void setPercent(float percent) {
        // Only the upper bound is clamped here; negative frames are clamped to 0 in the update
        // listener.
        percent = percent > 1f ? 1f : percent;
        this.percent = percent;
        // While an animation runs, a new call only stores its value in percent; the running
        // animation keeps its own target and its next frame overwrites that value.
        if (mAnimator == null || !mAnimator.isRunning()) {
            if (percent == 0) {
                startPercent = 0;
            } else if(startPercent == 0){
                startPercent = 0.03f;
            }
            // The keyframes wobble around the target over 900 ms with deceleration: for 0.5 from
            // rest the value goes 0.03, 0.51, 0.49, 0.51, 0.49, 0.53, 0.47 and settles at 0.5.
            ValueAnimator animator = ValueAnimator.ofFloat(startPercent, percent + 0.01f, percent - 0.01f, percent + 0.01f, percent - 0.01f,percent + 0.03f,percent - 0.03f, percent);
            animator.setDuration(900);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { //监听动画属性值的变化
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取监听的动画属性值
                    Object animatedValue = animation.getAnimatedValue();
                    if (animatedValue != null) {
                        SpeedTestView.this.percent = (float) animatedValue;
                        if (SpeedTestView.this.percent < 0) {
                            SpeedTestView.this.percent = 0;//如果值为负，就强制设为0！！！
                        }
                        invalidate();
                        // Saving the shown frame lets a later call start from where the pointer is
                        // currently drawn.
                        startPercent = SpeedTestView.this.percent;
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Final clamp of percent into the range 0 to 1 after the last frame.
                    if (SpeedTestView.this.percent < 0) {
                        SpeedTestView.this.percent = 0;//以防万一，这里再加一次
                        invalidate();
                    }
                    if (SpeedTestView.this.percent > 1) {
                        SpeedTestView.this.percent = 1;//以防万一，这里再加一次
                        invalidate();
                    }
                }
            });
            animator.start();
            mAnimator = animator;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the view is always a fixed 240dp square, and these sizes
        // drive onDraw's centre and the tick radius.
        viewWidth = mContext.getResources().getDimension(R.dimen.dimen_240dp);
        viewHeight = mContext.getResources().getDimension(R.dimen.dimen_240dp);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }
    // 按速度分段映射到39个刻度上的百分比
    public final void setSpeed(double speed){
        if(speed < 10){
            // Dividing by 0.5263157894736842 maps 10 to 19 ticks, so speeds below 10 fill ticks 0
            // to 19; a speed of 5 gives 9.5 / 39, about 0.24.
            setPercent((float) (speed/0.5263157894736842/39));
        }else {
            if(speed< 100){
                // Speeds from 10 to 100 span roughly 20 to 30 ticks: a speed of 50 gives (5.56 +
                // 19) / 39, about 0.63.
                setPercent((float) ((speed/9f+19f)/39));
            }else{
                // At 100 this gives 40.1 / 39, which is above 1, so setPercent clamps every speed
                // from 100 up to a full dial.
                setPercent((float) ((speed/9f+29f)/39));
            }
        }
    }
}
