/*
 * Draws an animated battery-saving circle: a rotating textured ring, a shadow bitmap, centered
 * title and description text, a water fill made of two scrolling sine waves clipped to a circle,
 * and small bubbles that fly into the circle along curved paths. onSizeChanged must run before
 * onDraw, because it derives every size from the width, allocates the wave buffers, scales the
 * bitmaps and builds the bubble spawn zones. Attaching the view starts a background HandlerThread
 * and, 200 ms later, startAnimations. From then on waterLevel is driven on the UI thread,
 * rotationAngle and bubble motion on the animator thread, and bubble spawning by a scheduled
 * executor. onDraw reads those shared fields each frame and keeps requesting redraws until stopped
 * is set; when the water animation ends the view scales to zero, becomes invisible and notifies
 * AnimateEndListener.
 */
package com.cyrelor.word.modules.powerOptimize.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BatteryWaveCircleView extends View {

    /**
     * 中心点半径
     */
    public int radius;

    /**
     * Draws the ring outline around the water; onDraw switches its style to FILL_AND_STROKE once
     * stopped is true, and that change is never reverted.
     */
    public Paint ringPaint;
    /**
     * Rebuilt every frame as a single circle at the current fadeProgress radius; it is used both
     * to draw the ring and to clip the water lines.
     */
    public Path clipPath;
    /**
     * Holds one full sine period across the view width, built in onSizeChanged; waveLeft and
     * waveRight are rotated copies of it that syncWaveBuffers refreshes each frame.
     */
    public float[] baseWave;
    public float[] waveLeft;
    public float[] waveRight;
    /**
     * Offsets into baseWave for the two wave layers; onDraw advances them and wraps them to 0, and
     * onSizeChanged clamps them, so they stay within 0..width and syncWaveBuffers never copies out
     * of range.
     */
    public int phaseLeft;
    public int phaseRight;
    /**
     * Pixels each layer scrolls per frame (7 dp and 5 dp, rounded by dpToPx); the different speeds
     * make the two overlapping waves drift against each other.
     */
    public int phaseStepLeft;
    public int phaseStepRight;
    public int width;
    public int height;
    /**
     * Wave height in pixels; initFromAttributes overwrites it from attributes with a default of 15
     * dp.
     */
    public float amplitude = 20;
    public Paint wavePaint;
    public DrawFilter drawFilter;
    /**
     * Y of the water surface relative to the circle center, with y growing downward, so smaller
     * values mean higher water; it starts at 0.8 × radius and is animated up to -0.6 × radius.
     */
    public float waterLevel;
    public int circleColor = 0;
    public int waterColor = 0;
    public int bubbleColor = 0;
    public int waveDuration = 0;

    public String titleText = null;
    public String descText = null;
    public int titleSize = 0;
    public int descSize = 0;

    /**
     * 白色光环和纹理图片间的间距（像素）
     */
    public int bitmapPadding = 0;

    /**
     * 圆圈旋转时间：毫秒
     */
    public int rotationDuration = 0;


    public Paint titlePaint = null,debugPaint = null;
    public TextPaint descPaint = null;

    /**
     * rescaleBitmaps replaces it with a scaled copy, so a later size change scales the
     * already-scaled bitmap again.
     */
    public Bitmap rotatingBitmap = null;
    public Bitmap waterShadowBitmap = null;
    public Matrix matrix = null;

    /**
     * 当前旋转角度
     */
    public int rotationAngle = 0;
    /**
     * Radians per pixel column, 2π divided by the width, so the sine spans exactly one period
     * across the view.
     */
    public float angleStep;

    /**
     * 气泡画笔
     */
    public Paint bubblePaint = null;
    /**
     * Runs the 300 ms bubble-spawning task and the one-shot task that posts startBubbleAnimator;
     * it is shut down on detach.
     */
    public ScheduledExecutorService scheduler = null;
    public ValueAnimator waterAnimator = null;
    public ValueAnimator rotateAnimator = null;
    public ValueAnimator bubbleAnimator = null;
    /**
     * Background looper thread that owns rotateAnimator and bubbleAnimator; detach ends those
     * animators on this thread before quitting it.
     */
    public HandlerThread animatorThread = null;
    public Handler animatorHandler = null;
    /**
     * Kept so onDetachedFromWindow can remove it if the view leaves the window within the 200 ms
     * start delay.
     */
    private Runnable startRunnable = null;

    /**
     * 动画是否停止
     */
    public boolean stopped = false;
    /**
     * Scale factor for the ring radius; it stays at 1 unless the excluded-model path animates it
     * down to 0.
     */
    public float fadeProgress = 1f;

    /**
     * The ten pre-built bubbles, created once in initBubbles.
     */
    public WaveBubble[] bubbles = null;
    /**
     * Array of the bubbles spawned so far; the spawner replaces it with a new array on each tick
     * instead of mutating it, and readers take the reference once and copy it before iterating.
     */
    public WaveBubble[] activeBubbles = null;
    /**
     * 动态添加的BubbleList
     */
    public List<WaveBubble> bubbleList = new ArrayList<WaveBubble>();
    /**
     * Reusable rect that getTextBounds fills for both the title and the description on every
     * frame.
     */
    public Rect textBounds = null;
    /**
     * Built the first time the description is too wide for one line and reused afterwards, so
     * later text or width changes do not rebuild it.
     */
    public StaticLayout descLayout = null;
    /**
     * 是否显示调试信息
     */
    public boolean showGuides = false;

    /**
     * 气泡透明度峰值
     */
    public float peakFraction = 0.8f;

    public BatteryWaveCircleView(Context context) {
        super(context);
        initFromAttributes(context, null, 0, 0);
    }

    public BatteryWaveCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0, 0);
    }

    public BatteryWaveCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Starts the animator thread at once but delays the actual animation start by 200 ms on the UI
     * thread; the Handler for the background looper is created inside that runnable, so
     * animatorHandler stays null until it runs.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animatorThread = new HandlerThread("AnimatorThread");
        animatorThread.start();
        postDelayed(startRunnable = new Runnable() {
            @Override
            public void run() {
                animatorHandler = new Handler(animatorThread.getLooper());
                startAnimations();
            }
        }, 200);
    }

    /**
     * waterAnimator was started on the UI thread and is ended here, while the bubble and rotation
     * animators are ended on the animator thread just before it quits. Because cancelAnimator uses
     * end(), ending the water animator also runs its end listener and so starts the scale-out.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Handler handler = BatteryWaveCircleView.this.getHandler();
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
        }
        cancelAnimator(waterAnimator);
        if (animatorHandler != null) {
            animatorHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelAnimator(bubbleAnimator);
                    cancelAnimator(rotateAnimator);
                    if (animatorThread != null) {
                        animatorThread.quit();
                    }
                }
            });
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        stopped = true;
    }

    /**
     * Each frame rotates the wave buffers and moves the origin to 35% of the height, so the circle
     * center is at (width/2, 0). It then draws the rotating bitmap, the text, the shadow and the
     * bubbles without clipping, and finally clips to the circle to fill the water.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        syncWaveBuffers();
        //将坐标原点下移到控件高度的35%处
        canvas.save();
        canvas.translate(0, height*0.35f);
        // Rotates about the bitmap's own center, then shifts that center onto (width/2, 0), the
        // circle center in translated coordinates.
        matrix.setRotate(rotationAngle, rotatingBitmap.getWidth() / 2, rotatingBitmap.getHeight() / 2);
        matrix.postTranslate(width / 2 - rotatingBitmap.getWidth() / 2, -rotatingBitmap.getHeight() / 2);
        canvas.drawBitmap(rotatingBitmap, matrix, null);

        //绘制标题区域
        drawTitles(canvas);
        //绘制水面投影
        drawWaterShadow(canvas);


        // The reset must come before addCircle; otherwise circles from earlier frames would pile
        // up in the path.
        clipPath.reset();
        drawBubbles(canvas);

        clipPath.addCircle(width / 2, 0, radius * fadeProgress, Path.Direction.CCW);
        canvas.drawPath(clipPath, ringPaint);

        if (showGuides) {
            canvas.drawLine(0, 0, width, 0, ringPaint);
            canvas.drawLine(width / 2, -height / 2, width / 2, height / 2, ringPaint);
        }

        // Only the water lines are drawn under this clip; the bubbles were drawn before it, so
        // they can appear outside the circle.
        canvas.clipPath(clipPath);
        if (!stopped) {
            // Each pixel column gets two vertical lines, one per layer, running from that layer's
            // wave surface down to the circle bottom at y = radius. For example, waterLevel 216
            // and waveLeft[i] = -15 make the column start at y 201.
            for (int i = 0; i < width; i++) {
                canvas.drawLine(i, waterLevel + waveLeft[i], i, radius, wavePaint);
                canvas.drawLine(i, waterLevel + waveRight[i], i, radius, wavePaint);
            }
        } else {
            // Once stopped, the water is no longer drawn and the ring becomes a filled disk, which
            // the excluded-model fade shrinks through fadeProgress.
            ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        canvas.restore();

        // Phases advance after drawing, for use by the next frame's syncWaveBuffers. For example,
        // with width 1080 and step 19, phaseLeft 1064 becomes 1083 and is reset to 0, dropping the
        // remainder.
        phaseLeft += phaseStepLeft;
        phaseRight += phaseStepRight;
        if (phaseLeft >= width) {
            phaseLeft = 0;
        }
        if (phaseRight > width) {
            phaseRight = 0;
        }

        // Each frame schedules the next while running; after stopped is set, only the fade
        // animator's postInvalidate requests frames.
        if (!stopped) {
            postInvalidate();
        }
    }

    /**
     * For w = 1080, radius = 270, waterLevel starts at 216 and angleStep = 2π/1080. The buffers
     * are reallocated at the new width, and initBubbles only builds zones on its first call, so
     * the zones keep the first size's geometry.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        baseWave = new float[w];
        waveLeft = new float[w];
        waveRight = new float[w];
        if (phaseLeft > w) {
            phaseLeft = 0;
        }
        if (phaseRight > w) {
            phaseRight = 0;
        }
        angleStep = (float) (2 * Math.PI / w);
        radius = w / 4;
        waterLevel = radius * 0.8f;
        int i;
        for (i = 0; i < width; i++) {
            baseWave[i] = (float) (0 + amplitude * Math.sin(angleStep * i));
        }
        rescaleBitmaps();
        initBubbles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Invoked once the scale-out animation completes, after the view has been made invisible; it
     * may be null.
     */
    public AnimateEndListener animateEndListener = null;

    /**
     * 缩放动画结束后调用该方法
     */
    public interface AnimateEndListener {

        void onAnimateEnd();
    }

    public void setAnimateEndListener(AnimateEndListener animateEndListener) {
        this.animateEndListener = animateEndListener;
    }

    /**
     * The title baseline sits at y = 2 × radius, one radius below the circle bottom, and the title
     * is centered from its measured bounds; for width 1080 and text 400 px wide, x = 340. The
     * description goes 1.5 × its measured height lower. If it is wider than the view (centered x
     * below 0), it is wrapped in a StaticLayout; otherwise it is drawn as one centered line.
     */
    public final void drawTitles(Canvas canvas) {
        titlePaint.setAlpha(255);
        titlePaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
        float textBaseline = radius + radius * 1f;
        float titleXPos = (width - textBounds.width()) / 2;
        canvas.drawText(titleText, titleXPos, textBaseline, titlePaint);
        // The alpha is set back to 255 at the start of each call, so the 127 set here lasts only
        // until the next frame.
        titlePaint.setAlpha(127);
        titlePaint.getTextBounds(descText, 0, descText.length(), textBounds);
        textBaseline += (textBounds.height() * 1.5f);
        titleXPos = (width - textBounds.width()) / 2;

        if (titleXPos < 0) {
            if (descLayout == null) {
                // The layout width is the canvas width less 40 dp, and the 20 dp translate below
                // gives equal margins on both sides.
                descLayout = new StaticLayout(descText, descPaint, canvas.getWidth() - (int) dpToPx(getContext(), 40), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            }
            canvas.save();
            canvas.translate(dpToPx(getContext(),20), textBaseline);
            descLayout.draw(canvas);
            canvas.restore();
        } else {
            canvas.drawText(descText, titleXPos, textBaseline, descPaint);
        }
    }

    /**
     * 判断当前机型是否在排除列表中
     */
    public final boolean isExcludedModel() {
        // Returns true only when Build.MODEL is non-empty and exactly equals one of the two listed
        // model strings; the set is rebuilt on every call. A true result makes the water animation
        // end through the fade-out path.
        Set<String> excludedModels = new HashSet<>();
        excludedModels.add("VIE-AL10");
        excludedModels.add("Moto G (5) Plus");
        final String currentModel = Build.MODEL;
        boolean isInList = false;
        if (!TextUtils.isEmpty(currentModel)) {
            isInList = excludedModels.contains(currentModel);
        }
        return isInList;
    }

    /**
     * Rotates baseWave left by each phase, so waveX[i] = baseWave[(i + phase) mod width], using
     * two copies: the tail from phase onward, then the head. For width 1080 and phase 100,
     * waveLeft[0..979] gets baseWave[100..1079] and waveLeft[980..1079] gets baseWave[0..99].
     */
    public final void syncWaveBuffers() {
        int bufferLen = baseWave.length;
        int tailLen = bufferLen - phaseLeft;
        System.arraycopy(baseWave, phaseLeft, waveLeft, 0, tailLen);
        System.arraycopy(baseWave, 0, waveLeft, tailLen, phaseLeft);
        bufferLen = baseWave.length;
        tailLen = bufferLen - phaseRight;
        System.arraycopy(baseWave, phaseRight, waveRight, 0, tailLen);
        System.arraycopy(baseWave, 0, waveRight, tailLen, phaseRight);
    }

    /**
     * Runs on the UI thread from the delayed start runnable, after onSizeChanged has set radius.
     * The water animator starts here, the spawner and bubble animator go through the executor and
     * animator thread, and the rotation animator is posted to the animator thread.
     */
    public final void startAnimations() {
        // The water rises linearly from 0.8 × radius to the center line at 80% of waveDuration,
        // then to 0.6 × radius above center; with radius 270 and 3000 ms that is 216 to 0 in 2400
        // ms, then 0 to -162. The empty property name means there is no target object, so the
        // values are read in the update listener.
        waterAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofKeyframe("",
                        Keyframe.ofFloat(0, radius * 0.8f),
                        Keyframe.ofFloat(0.8f, 0),
                        Keyframe.ofFloat(1f, radius * -0.6f)));
        waterAnimator.setDuration(waveDuration);
        waterAnimator.setInterpolator(new LinearInterpolator());
        waterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waterLevel = (Float) animation.getAnimatedValue();
            }
        });
        waterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // On excluded models the water stops being drawn at once, and the now-filled ring
                // shrinks over 500 ms through fadeProgress; this runs alongside the scale-out
                // below, which happens on every device.
                if (isExcludedModel()) {
                    stopped = true;
                    ValueAnimator animator1 = ValueAnimator.ofFloat(1,0);
                    animator1.setInterpolator(new AccelerateInterpolator());
                    animator1.setDuration(500);
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            fadeProgress = (float)animation.getAnimatedValue();
                            postInvalidate();
                        }
                    });
                    animator1.start();
                }

                // Shrinks the whole view to zero over 500 ms, then hides it and notifies the
                // listener.
                ViewCompat.animate(BatteryWaveCircleView.this).setDuration(500).scaleX(0f)
                        .scaleY(0f)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                BatteryWaveCircleView.this.setVisibility(View.INVISIBLE);
                                if (animateEndListener != null) {
                                    animateEndListener.onAnimateEnd();
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }
                        }).start();

            }
        });
        waterAnimator.start();
        // Resets the spawning state so each start begins with an empty active set.
        spawnIndex = 0;
        bubbleList.clear();
        // Every 300 ms, starting immediately, appends the next pre-built bubble and publishes a
        // fresh array copy; the tenth bubble is added about 2.7 s after the start.
        scheduler = Executors.newScheduledThreadPool(2);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                bubbleList.add(bubbles[spawnIndex++]);
                activeBubbles = new WaveBubble[bubbleList.size()];
                bubbleList.toArray(activeBubbles);
            }

        }, 0, 300, TimeUnit.MILLISECONDS);
        // A one-shot task whose only job is to post startBubbleAnimator onto the animator thread,
        // so the bubble animator runs on that thread's looper.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                animatorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startBubbleAnimator();
                    }
                });
            }
        });
        // The rotation repeats without end on the animator thread, sweeping 0 to 360 degrees per
        // rotationDuration; onDraw reads rotationAngle as an int.
        animatorHandler.post(new Runnable() {
            @Override
            public void run() {
                rotateAnimator = ValueAnimator.ofInt(0, 360);
                rotateAnimator.setDuration(rotationDuration);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.setRepeatCount(-1);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        rotationAngle = (int) animator.getAnimatedValue();
                    }
                });
                rotateAnimator.start();
            }
        });
    }

    /**
     * Uses end(), not cancel(), so a running animator jumps to its final value and its end
     * listeners fire; null or non-running animators are ignored.
     */
    public final void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    /**
     * Centers the shadow horizontally, and vertically within the band between the circle bottom (y
     * = radius) and the title baseline (y = 2 × radius); for radius 270 and height 54, top = 270 +
     * 108 = 378.
     */
    public final void drawWaterShadow(Canvas canvas) {
        Bitmap waterShadowBmp = waterShadowBitmap;
        canvas.drawBitmap(waterShadowBmp, (width - waterShadowBmp.getWidth()) / 2,
                radius + (radius - waterShadowBitmap.getHeight()) / 2, null);
    }

    /**
     * The rotating bitmap becomes a square of 2 × radius + bitmapPadding, slightly larger than the
     * circle. The shadow is enlarged only when the radius exceeds its width, to width = radius
     * with its aspect ratio kept; for example, 200×40 with radius 270 becomes 270×54. A zero
     * result from the integer height calculation falls back to the current size.
     */
    public final void rescaleBitmaps() {
        rotatingBitmap = scaleBitmap(rotatingBitmap, radius * 2 + bitmapPadding, radius * 2 + bitmapPadding);
        // These locals shadow the view's width and height fields for the rest of the method.
        int width = waterShadowBitmap.getWidth();
        int height = waterShadowBitmap.getHeight();

        Log.e("jdoe", "onSizeChange, width = " + width + ", height = " + height);

        if (radius > waterShadowBitmap.getWidth()) {
            width = radius;
            height = (int)(waterShadowBitmap.getHeight() * (float)((double)width/waterShadowBitmap.getWidth()));
        }

        if (width == 0 || height == 0) {
            width = waterShadowBitmap.getWidth();
            height = waterShadowBitmap.getHeight();
        }

        Log.e("jdoe", "onSizeChange, afterScale, width = " + width + ", height = " + height);

        waterShadowBitmap = scaleBitmap(waterShadowBitmap, width, height);
    }

    //以下为气泡初始化
    public int spawnIndex = 0;

    /**
     * Holds three rectangles in the translated canvas coordinates used by onDraw, where the circle
     * center is (width/2, 0), and picks uniformly random integer points inside them. nextInt(size
     * + 1) makes the right and bottom edges reachable, and each spawn method fixes the alpha and
     * scale given to the new particle.
     */
    public class SpawnZones {

        public Rect bubbleZone = null;
        public Rect ringZone = null;
        public Rect centerZone = null;
        public Random random = new Random();

        public Particle spawnBubbleInBubbleZone() {
            int xPos = bubbleZone.left + random.nextInt(bubbleZone.width() + 1);
            int yPos = bubbleZone.top + random.nextInt(bubbleZone.height() + 1);
            return new Particle(new Point(xPos, yPos), 1f, 1f);
        }

        public Particle spawnBubbleInCenterZone() {
            int xPos = centerZone.left + random.nextInt(centerZone.width() + 1);
            int yPos = centerZone.top + random.nextInt(centerZone.height() + 1);
            return new Particle(new Point(xPos, yPos), 0, 0);
        }

        public Particle spawnBubbleInRingZone() {
            int xPos = ringZone.left + random.nextInt(ringZone.width() + 1);
            int yPos = ringZone.top + random.nextInt(ringZone.height() + 1);
            return new Particle(new Point(xPos, yPos), 0, 0.3f);
        }

    }

    /**
     * One bubble's state: position, opacity, scale and drawn radius; drawBubbles multiplies
     * alphaRank by scale. A startTime of -1 means the bubble has not started yet, and lifeTime is
     * in milliseconds.
     */
    public class Particle {
        public Point center = null;
        public float alpha = 1f;
        public float scale = 1f;
        public long startTime = -1;
        public long lifeTime = 1000;
        /**
         * The 12 dp initializer is always overwritten, because both constructors end up assigning
         * alphaRank; through the three-argument constructor it becomes 10 dp.
         */
        public int alphaRank = (int) dpToPx(getContext(), 12);

        public Particle(Point c, float a, float s) {
            this(c, a, s, dpToPx(getContext(), 10));
        }

        public Particle(Point c, float a, float s, float rank) {
            this.center = c;
            this.alpha = a;
            this.scale = s;
            this.alphaRank = (int) rank;
        }
    }

    /**
     * A is the path start, C the curve's control point and B its end, because interpolatePoint is
     * called with (A, C, B). D is the particle that is actually drawn and animated; it starts as a
     * copy of C with its own Point, so moving D leaves C unchanged.
     */
    public class WaveBubble {
        public Particle bubbleA = null;
        public Particle bubbleB = null;
        public Particle bubbleC = null;
        public Particle bubbleD = null;

        public WaveBubble(Particle a, Particle b, Particle c) {
            this.bubbleA = a;
            this.bubbleB = b;
            this.bubbleC = c;
            bubbleD = new Particle(new Point(bubbleC.center), bubbleC.alpha, bubbleC.scale);
        }
    }

    /**
     * For width 1080 and radius 270, the bubble zone is x 270..810, y -405..-270, above the circle
     * top at -270. The ring zone is x 432..648, y 108..216, and the center zone is x 270..810, y
     * -216..-54. Bubbles therefore start above the circle, bend toward the upper half and end in
     * the lower middle.
     */
    public final void initBubbles() {
        if (zones == null) {
            zones = new SpawnZones();
            Rect bubbleZone = new Rect();
            bubbleZone.left = (width / 2) - radius;
            bubbleZone.top = (int) (radius * -1.5f);
            bubbleZone.right = bubbleZone.left + (radius * 2);
            bubbleZone.bottom = (int) (radius * -1f);
            zones.bubbleZone = bubbleZone;
            Rect ringZone = new Rect();
            ringZone.left = (int) (width / 2 - radius * 0.4f);
            ringZone.top = (int) (radius * 0.4f);
            ringZone.right = (int) (width / 2 + radius * 0.4f);
            ringZone.bottom = (int) (ringZone.top + (radius * 0.4f)) ;
            Rect centerZone = new Rect();
            centerZone.left = width / 2 - radius;
            centerZone.top = (int) (radius * -0.8f);
            centerZone.right = width / 2 + radius;
            centerZone.bottom = (int) (radius * -0.2f);

            zones.bubbleZone = bubbleZone;
            zones.ringZone = ringZone;
            zones.centerZone = centerZone;
            bubbles = new WaveBubble[10];
            for (int i = 0; i < bubbles.length; i++) {
                bubbles[i] = new WaveBubble(
                        zones.spawnBubbleInBubbleZone(),
                        zones.spawnBubbleInRingZone(),
                        zones.spawnBubbleInCenterZone());
            }

        }
    }

    public SpawnZones zones = null;

    /**
     * Drawable转Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size; opaque drawables get RGB_565, and anything
        // else gets ARGB_8888 to keep transparency.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // 创建对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 伸缩Bitmap对象
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得Bitmap的宽高
        int bitmapWidth = bitmap.getWidth();
        // Scales each axis independently, so the aspect ratio changes unless the target matches
        // it; for example, 300×300 to 555×555 gives 1.85 on both axes, with bitmap filtering on.
        int bitmapHeight = bitmap.getHeight();
        // 计算宽高缩放率
        float scaleWidth = (float) newWidth / bitmapWidth;
        float scaleHeight = (float) newHeight / bitmapHeight;
        // 创建操作图片用的矩阵对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // 运用矩阵开始操作图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * 绘制气泡
     */
    public final void drawBubbles(Canvas canvas) {
        // When guides are on, fills the three spawn zones in distinct colors so their placement
        // can be checked on screen.
        if(showGuides && zones != null) {

            debugPaint.setColor(Color.parseColor("#DA70D6"));
            canvas.drawRect(zones.bubbleZone, debugPaint);

            debugPaint.setColor(Color.parseColor("#7B68EE"));
            canvas.drawRect(zones.centerZone, debugPaint);

            debugPaint.setColor(Color.parseColor("#0000FF"));
            canvas.drawRect(zones.ringZone, debugPaint);
        }
        // Reads the shared array reference once, so a swap by the spawner cannot change it
        // mid-loop, and then copies it.
        WaveBubble[] current = activeBubbles;
        if (current != null && current.length > 0) {
            int len = current.length;
            WaveBubble[] active = new WaveBubble[len];
            System.arraycopy(current, 0, active, 0, len);
            for (int i = 0; i < len; i++) {
                if (active[i] == null || active[i].bubbleD == null) {
                    continue;
                }
                Particle p = active[i].bubbleD;
                // Bubbles at or below the water surface (larger y) are hidden. Those above keep at
                // least 10% opacity, (int)(0.1f × 255) = 25, even after their fade has reached 0.
                if (p.center.y >= waterLevel) {
                    bubblePaint.setAlpha(0);
                } else {
                    if (0.1 >= p.alpha) {
                        bubblePaint.setAlpha((int) (0.1f * 255));
                    } else {
                        bubblePaint.setAlpha((int) (p.alpha * 255));
                    }
                }
                // The drawn radius is alphaRank × scale; for example, 10 dp at density 2.75 gives
                // 28 px, and at the final scale of 0.3 that is about 8.4 px.
                canvas.drawCircle(p.center.x, p.center.y, p.alphaRank*p.scale, bubblePaint);
            }
        }
    }

    /**
     * Must run on a looper thread, which is why it is posted to the animator thread. The 1 s
     * repeating animator serves only as a tick source: each update recomputes every active bubble
     * from wall-clock time since that bubble's own startTime, so bubbles spawned at different
     * moments progress independently.
     */
    public final void startBubbleAnimator() {
        bubbleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        bubbleAnimator.setDuration(1000);
        bubbleAnimator.setRepeatMode(ValueAnimator.RESTART);
        bubbleAnimator.setRepeatCount(-1);
        bubbleAnimator.setInterpolator(new LinearInterpolator());
        bubbleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activeBubbles != null && activeBubbles.length > 0) {
                    int len = activeBubbles.length;
                    WaveBubble[] active = new WaveBubble[len];
                    System.arraycopy(activeBubbles, 0, active, 0, len);
                    for (int i = 0; i < len; i++) {
                        if (active[i] != null) {

                            WaveBubble waveBubble = active[i];
                            float fraction = animation.getAnimatedFraction();
                            float value = (float) animation.getAnimatedValue();

                            // The first update after a bubble joins records its start time.
                            if (-1 == waveBubble.bubbleD.startTime) {
                                waveBubble.bubbleD.startTime = System.currentTimeMillis();
                            }

                            Particle bubbleA = waveBubble.bubbleA;
                            Particle bubbleB = waveBubble.bubbleB;
                            Particle bubbleC = waveBubble.bubbleC;
                            Particle bubbleD = waveBubble.bubbleD;
                            // Fraction of the 1000 ms lifetime that has elapsed; it is not capped
                            // at 1, so after a full life the alpha clamp keeps the computed
                            // opacity at 0.
                            float pastFraction = (float) ((System.currentTimeMillis() - bubbleD.startTime) / (double) bubbleD.lifeTime);
                            float alpha = 0f;
                            // Fades in linearly over the first 20% of life, then fades out. With
                            // peakFraction 0.8, the fade-out formula gives 0.8 at 0.2 and 0.3 at
                            // 0.5, and reaches 0 at 0.68.
                            if (pastFraction <= 0.2f) {
                                alpha = pastFraction / 0.2f;
                                if (0.2f == pastFraction) {
                                    alpha = peakFraction;
                                }

                            } else {

                                alpha = peakFraction - (pastFraction - 0.2f) / (peakFraction - 0.2f);
                            }

                            alpha = alpha < 0 ? 0 : alpha;
                            Point center = interpolatePoint(bubbleA.center, bubbleC.center, bubbleB.center, pastFraction);
                            // Scale moves linearly from A's 1 to B's 0.3, so the bubble shrinks as
                            // it arrives.
                            bubbleD.scale = bubbleA.scale + (bubbleB.scale - bubbleA.scale) * pastFraction;
                            bubbleD.alpha = alpha;
                            bubbleD.center = center;
                        }

                    }
                }

            }
        });
        bubbleAnimator.start();
    }

    /**
     * Computes a quadratic Bézier point by repeated linear interpolation: first along both
     * segments, then between those two results. For start (0,0), control (100,0), end (100,100)
     * and t 0.5, the points (50,0) and (100,50) give (75,25), with coordinates truncated to int.
     */
    public final Point interpolatePoint(Point start, Point control, Point end, float t) {
        float xa = lerp(start.x, control.x, t);
        float ya = lerp(start.y, control.y, t);
        float xb = lerp(control.x, end.x, t);
        float yb = lerp(control.y, end.y, t);
        return new Point((int) lerp(xa, xb, t), (int) lerp(ya, yb, t));
    }

    public final float lerp(float a, float b, float t) {
        return (1 - t) * a + t * b;
    }

    /**
     * Adds 0.5 so that the int casts in callers round to the nearest pixel; for example, 5 dp at
     * density 2.75 is 13.75 + 0.5 = 14.25, which casts to 14, where plain truncation would give
     * 13.
     */
    public final float dpToPx(Context context, int dp) {
        return (float) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Reads styleable values by index with dp-based fallbacks, loads both bitmaps and both
     * strings, and then builds all the paints. Any exception in the read block is printed and
     * swallowed, leaving later fields at their defaults; the paints are still created, and the
     * TypedArray is always recycled.
     */
    public final void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = null;
        try {
            Resources resources = getResources();
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryWaveCircleView, defStyleAttr, defStyleRes);
            amplitude = typedArray.getDimensionPixelSize(8, (int) dpToPx(context, 15));
            circleColor = typedArray.getColor(0, resources.getColor(R.color.battery_circle_color));
            waterColor = typedArray.getColor(7, resources.getColor(R.color.battery_circle_color));
            bubbleColor = typedArray.getColor(4, resources.getColor(R.color.battery_circle_color));
            typedArray.getInt(6, 1000);
            waveDuration = typedArray.getInt(9, 3000);
            titleSize = typedArray.getDimensionPixelSize(1, (int) dpToPx(context, 14));
            descSize = typedArray.getDimensionPixelSize(1, (int) dpToPx(context, 12));
            bitmapPadding = typedArray.getDimensionPixelSize(3, (int) dpToPx(context, 15));
            rotationDuration = typedArray.getInt(2, 1000);
            rotatingBitmap = drawableToBitmap(resources.getDrawable(R.drawable.battery_circle_rotation));
            waterShadowBitmap = drawableToBitmap(resources.getDrawable(R.drawable.battery_circle_water_shadow));
            titleText = resources.getString(R.string.battery_clean_desc);
            descText = resources.getString(R.string.battery_clean_tips);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        phaseStepLeft = (int) dpToPx(context, 7);
        phaseStepRight = (int) dpToPx(context, 5);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waterColor);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(circleColor);
        ringPaint.setStrokeWidth(dpToPx(context, 2));
        // Adds a glow: a shadow layer with a 20 px blur in circleColor at alpha 238, centered
        // under the stroke. The following setAlpha lowers the paint color's own alpha to 44.
        ringPaint.setShadowLayer(20f, 0, 0, ColorUtils.setAlphaComponent(circleColor, 238));
        ringPaint.setAlpha(44);

        // Applied in onDraw to every draw on the canvas; it adds anti-aliasing and bitmap
        // filtering and clears no flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clipPath = new Path();
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(bubbleColor);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(Color.WHITE);

        descPaint = new TextPaint();
        descPaint.setAntiAlias(true);
        descPaint.setStyle(Paint.Style.FILL);
        descPaint.setTextSize(descSize);
        descPaint.setColor(Color.WHITE);
        textBounds = new Rect();

        debugPaint = new Paint();
        debugPaint.setAntiAlias(true);
        debugPaint.setStyle(Paint.Style.FILL);
        debugPaint.setColor(Color.BLACK);

        matrix = new Matrix();
    }
}
