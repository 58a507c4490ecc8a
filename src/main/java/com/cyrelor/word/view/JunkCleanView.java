/*
 * Plays a cleaning animation: a gradient panel grows down from the top, a UFO bitmap grows in and
 * a light beam fades in. Logo bitmaps and white dots then travel along sine paths up to the UFO's
 * starting point, and once every one arrives the beam fades while the UFO shrinks along a circular
 * arc, after which StateListener.onFinished is called. onSizeChanged derives all geometry from the
 * view and UFO sizes, so it must run before startAnimations. resetState posts particle spawning
 * and startAnimations to the UI queue, and two background threads fill CopyOnWriteArrayLists that
 * onDraw and the ticking animator read at the same time. The animators form one chain, each
 * started from the previous one's end listener.
 */
package com.cyrelor.word.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.many.happy.weather.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.Particle;

public class JunkCleanView extends View {
    public LinearGradient gradientShader;
    public ValueAnimator scanAnimator;
    public Paint strokePaint;
    public ValueAnimator shrinkAnimator;
    public ValueAnimator orbitAnimator;
    /**
     * Current orbit angle in radians, written by orbitAnimator and turned into ufoX and ufoY
     * through cos and sin.
     */
    public float progress;
    public ValueAnimator lightAlphaAnimator;
    /**
     * Vertical origin of the particle field and the UFO's resting height, relative to the view
     * centre; set in onSizeChanged.
     */
    public float groundY;
    /**
     * minY and maxY bound a particle's starting x, because particles are drawn on a canvas rotated
     * 90 degrees, where x runs down the screen.
     */
    public float minY;
    public float maxY;
    /**
     * Range for a dot's radius in pixels, not dp.
     */
    public double minParticleSize = 13, maxParticleSize = 18;
    /**
     * The same Bitmap objects end up in logoParticles, and both lists are walked when release
     * recycles them.
     */
    public List<Bitmap> logoList = new CopyOnWriteArrayList<>();
    public List<Particle> logoParticles = new CopyOnWriteArrayList<>();
    public List<Particle> dustParticles = new CopyOnWriteArrayList<>();
    /**
     * Number of dots per run; it also divides logoDuration to space their creation.
     */
    public int dustCount = 15;
    /**
     * Bottom edge of the gradient rectangle in centred coordinates; -viewHeight/2 makes the
     * rectangle empty until the first shake frame.
     */
    public float shakeOffsetY=0f;
    /**
     * Orbit start and end angles in radians, fixed in onSizeChanged and read when startAnimations
     * builds orbitAnimator.
     */
    public float startAngle,endAngle;
    /*Logo animation's duration*/
    public int logoDuration = 2000;
    public int startColor = 0xFF0000FF;
    public int endColor = 0xFF0000FF;
    public Rect clipRect = new Rect();
    public boolean particlesVisible = false;
    public Bitmap ufoBitmap;
    /**
     * Falls from 1 to 0 in shrinkAnimator and scales both the UFO's opacity and its size.
     */
    public float ufoAlpha = 1f;
    public float lightAlpha = 1f;
    public Paint ufoPaint;
    public Matrix ufoMatrix;
    /**
     * UFO centre relative to the orbit centre (offsetX, arcOffsetY), not relative to the view
     * centre.
     */
    public float ufoX = 0f,ufoY = 0f;
    /**
     * arcOffsetY and offsetX place the orbit centre; drawUfo translates by them before drawing.
     */
    public float arcOffsetY;
    public float offsetX;
    public Bitmap lightBitmap;
    public Matrix lightMatrix;
    public ValueAnimator shakeAnimator,growAnimator,lightProgressAnimator;
    public Paint lightPaint;
    /**
     * Goes from 0 to 1 during lightProgressAnimator and is multiplied by lightAlpha to fade the
     * beam in and later out.
     */
    public float lightProgress;
    public float maxX;
    public float minX;
    public float orbitRadius;
    /**
     * Starts at 0, so the UFO is drawn at zero size until growAnimator runs.
     */
    public float bitmapScale;
    public float ufoScale;
    public Context context;
    public Paint dotPaint;
    public Paint shaderPaint;
    public float viewWidth,viewHeight;
    public Paint particlePaint;
    public StateListener stateListener;
    public JunkCleanView(Context context) {
        this(context, null);
    }

    public JunkCleanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JunkCleanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }




    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index into the R.styleable.JunkCleanView array, so these indices
        // must follow that array's order; missing values fall back to opaque blue and 2000 ms.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JunkCleanView);
        startColor = a.getColor(1, 0xFF0000FF);
        endColor = a.getColor(0, 0xFF0000FF);
        logoDuration= a.getInt(2, 2000);
        a.recycle();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFFFF0000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);


        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xFFFFFFFF);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setAntiAlias(true);

        ufoPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //创建画笔
        ufoPaint.setFilterBitmap(true);
        ufoPaint.setDither(true);

        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        lightPaint.setFilterBitmap(true);
        lightPaint.setDither(true);

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setColor(startColor);
        shaderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shaderPaint.setAntiAlias(true);

        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particlePaint.setFilterBitmap(true);
        particlePaint.setDither(true);

        // Copies the drawable's bitmap so release recycles this private copy rather than the
        // bitmap held by the drawable.
        ufoBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_junk_ufo)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        ufoMatrix = new Matrix();

        lightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_junk_ufo_light)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        lightMatrix = new Matrix();
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything after this is drawn with the origin at the view centre, which is why the
        // geometry fields are centred coordinates.
        canvas.translate(viewWidth / 2, viewHeight/2);
        // The rectangle spans the full width from the top edge down to shakeOffsetY, so animating
        // that value grows the gradient downward.
        clipRect.set(-(int)viewWidth / 2,-(int)viewHeight/2,(int)viewWidth / 2,(int)shakeOffsetY);
        shaderPaint.setShader(gradientShader);
        canvas.drawRect(clipRect,shaderPaint);
        drawUfo(canvas);
        // Particles stay hidden through the intro and appear only once lightProgressAnimator has
        // ended.
        if (particlesVisible) {
            drawLogoParticles(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Resets the gradient's bottom edge to the top of the view, an empty rectangle.
        shakeOffsetY = -viewHeight / 2;
        // Makes the UFO 53% of the view width; for a 1080-wide view and a 400-wide bitmap,
        // 1080/400*0.53 is about 1.431.
        ufoScale = viewWidth / ufoBitmap.getWidth() * 0.53f;
        // Mixes the scaled width with the unscaled height; with a 400x300 bitmap, scale 1.431 and
        // 25dp = 75px, groundY = -572.4 + 300 - 75, about -347.4.
        groundY = -ufoBitmap.getWidth() * ufoScale + ufoBitmap.getHeight() - dpToPx(25);
        // With height 1800 and groundY -347.4, maxY is 1247.4 and minY 797.4: a band a quarter of
        // the height deep ending at the bottom edge.
        maxY = viewHeight/2 - groundY;
        minY = maxY - viewHeight / 4;
        // Bounds for a particle's sideways start, 50dp in from each side.
        maxX = viewWidth / 2 - dpToPx(50);
        minX = -viewWidth / 2 + dpToPx(50);
        orbitRadius = (float) (viewWidth / 5);
        // arcOffsetY is first -r/√5 and offsetX is 2r/√5, so the start point (-2r/√5, r/√5) lies
        // on the orbit circle; with r = 216 these are -96.6 and 193.2.
        arcOffsetY = -(float)Math.sqrt(orbitRadius* orbitRadius / 5);
        offsetX = -2 * arcOffsetY;
        // Shifting the orbit centre by groundY and setting ufoY to r/√5 places the UFO, after
        // drawUfo's translate, at (0, groundY), horizontally centred over the particle origin.
        arcOffsetY += groundY;
        ufoX = -offsetX;
        ufoY = -arcOffsetY + groundY;
        // acos(-2/√5) is about 2.678 rad and its sine is positive, matching ufoY, so the arc
        // begins where the UFO rests; it ends at -π/2, the top of the circle, passing the bottom
        // and right side.
        startAngle = (float)Math.acos(ufoX / orbitRadius);
        endAngle = -(float) Math.PI / 2;
        // Diagonal gradient from the top-left to the bottom-right corner, rebuilt on each size
        // change because it depends on the view size.
        gradientShader = new LinearGradient(-viewWidth / 2, -viewHeight / 2,viewWidth / 2, viewHeight / 2,
                startColor, endColor, Shader.TileMode.CLAMP);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public List<Bitmap> getLogoList() {
        return logoList;
    }

    public void setLogoList(List<Bitmap> logoList) {
        this.logoList = logoList;
    }

    public void setStateListenr(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public StateListener getStateListenr() {
        return stateListener;
    }
    /**
     * 开始动画
     */
    public final void startAnimations() {
        lightProgress = 0;
        // Moves the gradient's bottom edge over 200 ms; with groundY negative the end value lies
        // below the view, so the panel ends up covering the full height.
        shakeAnimator = ValueAnimator.ofFloat(-viewHeight / 2 - groundY, viewHeight / 2 - groundY);
        shakeAnimator.setDuration(200);// 时间
        shakeAnimator.setInterpolator(new LinearInterpolator());// 插值器
        shakeAnimator.setRepeatCount(0);
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shakeOffsetY = (float)animation.getAnimatedValue();
                // postInvalidate queues a redraw and can also be called off the UI thread.
                postInvalidate();
            }
        });
        //碎片移动循环
        scanAnimator = ValueAnimator.ofInt(1, 0);
        // Acts only as a frame ticker: its int values are ignored, it repeats without end, and it
        // is cancelled once every particle has reached the origin.
        scanAnimator.setDuration(logoDuration);
        scanAnimator.setInterpolator(new AccelerateInterpolator());
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // allParticlesStopped returns true for empty lists, so if no particle has been
                // added yet the scan ends on its first frame.
                if (allParticlesStopped()) {
                    //如果所有预览图标停止了，则执行下一个动画
                    scanAnimator.cancel();
                    // cancel makes the animator fire onAnimationEnd, which starts
                    // lightAlphaAnimator below.
                    return;
                }
                //碎片移动
                updateParticles(animation);
                // Particles advance one step per frame, so their speed follows the frame rate
                // rather than logoDuration.
                postInvalidate();
            }
        });
        //UFO缩小动画
        shrinkAnimator = createAnimator(1,0, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ufoAlpha = (float)animation.getAnimatedValue();
                postInvalidate();
            }
        });
        //UFO移动动画
        orbitAnimator = createAnimator(startAngle,endAngle, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                ufoX = orbitRadius * (float) Math.cos(progress);
                ufoY = orbitRadius * (float) Math.sin(progress);
                postInvalidate();
            }
        });
        //灯光隐藏动画
        lightAlphaAnimator = createAnimator(1f,0f, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightAlpha = (float)animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // Chain order: shake, grow, lightProgress, scan, lightAlpha, then shrink and orbit
        // together.
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightAlphaAnimator.start();
            }
        });
        lightAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shrinkAnimator.start();
                orbitAnimator.start();
            }
        });
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only when shrinkAnimator ends; release removes this listener first, so a
                // run cancelled there does not report finished.
                if(stateListener!=null)
                    stateListener.onFinished();
            }
        });
        //UFO放大效果
        growAnimator = createAnimator(0f,1f, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bitmapScale = (float)animation.getAnimatedValue();
                postInvalidate();
            }
        });

        //灯光显示动画
        lightProgressAnimator = createAnimator(0f,1f, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lightProgress = (float)animation.getAnimatedValue();
                postInvalidate();
            }
        });
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                growAnimator.start();
            }
        });
        growAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lightProgressAnimator.start();
            }
        });
        // Set before shakeAnimator starts so no particle is drawn during the intro.
        particlesVisible = false;
        lightProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                particlesVisible = true;
                scanAnimator.start();
            }
        });
        // Only the first animator is started here; each later one starts from the listener chain
        // above.
        shakeAnimator.start();
    }
    /**重置动画，并开始播放动画*/
    public void resetState() {
        // Puts the UFO back at its resting point and restores full opacity for the UFO and the
        // beam.
        ufoX = -offsetX;
        ufoY = -arcOffsetY + groundY;
        ufoAlpha = 1f;
        lightAlpha = 1f;
        //生成碎片小球
        post(new Runnable() {
            @Override
            public void run() {
                spawnLogoParticles();
                triggerDustParticles();
                startAnimations();
            }
        });
    }


    public final void spawnLogoParticles() {
        // Adds particles from a background thread, one every logoDuration / logoList.size() ms
        // (400 ms for 5 logos at 2000 ms), so they keep entering while the scan runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing first drops the previous run's particles; the bitmaps themselves
                    // remain in logoList.
                    logoParticles.clear();
                    if (logoList == null) return;
                    for(int i = 0;i < logoList.size();i++) {
                        // A null entry is skipped without sleeping, so it does not delay the next
                        // logo.
                        if (logoList.get(i) == null) continue;
                        Particle logoPoint = getRandomPoint();
                        logoPoint.bitmap = logoList.get(i);
                        logoParticles.add(logoPoint);
                        // Integer division: with more logos than milliseconds in logoDuration the
                        // delay is 0.
                        Thread.sleep(logoDuration / logoList.size() / 1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //生成随机碎片
    private Particle getRandomPoint() {
        Particle point = new Particle();
        // x is drawn from the Y range and y from the X range because drawLogoParticles rotates the
        // canvas 90 degrees.
        point.x = (int) (Math.random() * (maxY - minY) + minY);
        point.y = (int) (Math.random() * (maxX - minX) + minX);
        point.startX = point.x;
        // One sine period spans 0.8·x, so frequency·x = 2.5π and its sine is 1; amplitude then
        // equals y/x and the path passes through the start point. For x = 1000, y = 200: frequency
        // is about 0.00785 and amplitude 0.2.
        point.frequency = (float) (2 * Math.PI) / (point.x / 1.25f);
        point.amplitude = (float) (point.y / (point.x * Math.sin(point.frequency * point.x)));
        // Reused by drawLogoParticles on every frame instead of allocating.
        point.matrix = new Matrix();
        return point;
    }
    public final void triggerDustParticles() {
        // Adds dustCount dots, one every logoDuration / dustCount ms (133 ms for 15 dots at 2000
        // ms), each with a random pixel radius and alpha 150.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dustParticles.clear();
                    for (int i = 0; i < dustCount; i++) {
                        Particle point = getRandomPoint();
                        point.radius = (int) (Math.random() * (maxParticleSize - minParticleSize) + minParticleSize);
                        point.alpha = 150;
                        dustParticles.add(point);
                        Thread.sleep(logoDuration / dustCount);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**释放资源**/
    public void release() {
        // Listeners are removed before cancelling because cancel fires onAnimationEnd, which would
        // otherwise start the next animator or call onFinished.
        ValueAnimator[] chained = {shakeAnimator, scanAnimator, shrinkAnimator, orbitAnimator, lightAlphaAnimator, growAnimator, lightProgressAnimator};
        for (ValueAnimator chainedAnimator : chained) {
            if (chainedAnimator != null) chainedAnimator.removeAllListeners();
        }
        if(shakeAnimator != null && shakeAnimator.isRunning()) shakeAnimator.cancel();
        if(scanAnimator != null && scanAnimator.isRunning()) scanAnimator.cancel();
        if(shrinkAnimator != null && shrinkAnimator.isRunning()) shrinkAnimator.cancel();
        if(orbitAnimator != null && orbitAnimator.isRunning()) orbitAnimator.cancel();
        if(lightAlphaAnimator != null && lightAlphaAnimator.isRunning()) lightAlphaAnimator.cancel();
        if(growAnimator != null && growAnimator.isRunning()) growAnimator.cancel();
        if(lightProgressAnimator != null && lightProgressAnimator.isRunning()) lightProgressAnimator.cancel();

        try{
            // drawLogoParticles skips recycled bitmaps, so drawing this list again after release
            // shows no logos.
            if(logoList != null) {
                for (int i = 0;i < logoList.size();i++) {
                    Bitmap logo = logoList.get(i);
                    if (logo != null && !logo.isRecycled()) logo.recycle();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // Particles share bitmaps with logoList, so most are already recycled here and the
            // isRecycled check skips them.
            if (logoParticles != null) {
                for (int i = 0;i < logoParticles.size();i++) {
                    if (logoParticles.get(i) != null) {
                        Bitmap logo = logoParticles.get(i).bitmap;
                        if (logo != null && !logo.isRecycled()) logo.recycle();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // These are the private copies made in init; drawUfo skips drawing them once recycled.
        if(ufoBitmap!=null&&!ufoBitmap.isRecycled())  ufoBitmap.recycle();
        if(lightBitmap!=null&&!lightBitmap.isRecycled())  lightBitmap.recycle();
    }

    /**绘制碎片小球**/
    public final void drawLogoParticles(Canvas canvas) {
        //将坐标原点下移到groundY，再旋转90°
        canvas.translate(0, groundY);
        // After the rotation, particle x runs down the screen and particle y runs leftward, so x
        // falling to 0 moves a particle up to groundY. No save or restore is done, so anything
        // drawn after this in onDraw would inherit the transform.
        canvas.rotate(90);
        drawDustParticles(canvas);
        if (logoParticles == null) return;
        for (int i = 0; i < logoParticles.size(); i++) {
            Particle point = logoParticles.get(i);
            if (point.bitmap == null || point.bitmap.isRecycled())  continue;
            // Scales the logo relative to canvas width; a 108-pixel bitmap on a 1080-pixel canvas
            // gives 1.6.
            float scale = (float)canvas.getWidth() / point.bitmap.getWidth() * 0.16f;//当前绘制的bitmap对应当前像素的倍数
            // percent sets both size and opacity and shrinks as the particle nears the origin:
            // with x = 400, 50dp = 150 px and height 1800, 550 / 1200 · 1.6 is about 0.733, so
            // alpha 150 becomes 110.
            float percent = Math.abs(point.x + dpToPx(50)) / (viewHeight * 2f/3f) * scale;
            float alpha = point.alpha * percent;
            particlePaint.setAlpha((int) alpha);

            Matrix matrix = point.matrix;
            matrix.reset();
            // Scale first, then move, so the bitmap's top-left corner sits at (x, y).
            matrix.setScale(percent,percent);
            matrix.postTranslate(point.x, point.y);
            Bitmap bitmap = point.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, matrix, particlePaint);
            }
        }
    }

    /**绘制灰尘小球**/
    public final void drawDustParticles(Canvas canvas) {
        //灰尘
        for (int i = 0; i < dustParticles.size(); i++) {
            Particle dust = dustParticles.get(i);
            // Dots fade as they near the origin; at x = 600 with height 1800, 600/1200 halves
            // alpha 150 to 75.
            float percent = Math.abs(dust.x) / (viewHeight * 2f/3f);
            float alpha = dust.alpha * percent;
            dotPaint.setAlpha((int) alpha);
            canvas.drawCircle(dust.x, dust.y, dust.radius, dotPaint);
        }
    }

    public final void drawUfo(Canvas canvas) {
        // save and restore keep this translate from reaching the particle drawing that follows.
        canvas.save();
        // Moves the origin to the orbit centre, so ufoX and ufoY apply directly.
        canvas.translate(offsetX,arcOffsetY);
        ufoMatrix.reset();
        // ufoAlpha enters the scale, so shrinkAnimator makes the UFO smaller as it fades, while
        // bitmapScale from growAnimator makes it grow in.
        ufoMatrix.setScale(ufoScale * bitmapScale * ufoAlpha,ufoScale * bitmapScale * ufoAlpha);
        ufoMatrix.postTranslate(ufoX - ufoBitmap.getWidth() * ufoScale * bitmapScale / 2,ufoY - ufoBitmap.getHeight() * ufoScale * bitmapScale / 2);

        /*********************绘制UFO************************/
        ufoPaint.setAlpha((int) (255 * ufoAlpha));
        Bitmap bitmap = ufoBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(ufoBitmap, ufoMatrix, ufoPaint);
        }

        lightMatrix.reset();
        // The beam is 75% of the canvas width, centred under ufoX and starting 15dp below ufoY.
        float scale = (float) canvas.getWidth() / lightBitmap.getWidth() * 0.75f;
        lightMatrix.setScale(scale,scale);
        lightMatrix.postTranslate(ufoX - lightBitmap.getWidth() * scale / 2,ufoY + dpToPx(15));

        // lightProgress fades the beam in before the scan; lightAlpha fades it out after.
        lightPaint.setAlpha((int) (255 * lightProgress * lightAlpha));
        Bitmap bmp = lightBitmap;
        if (bmp != null && !bmp.isRecycled()) {
            canvas.drawBitmap(lightBitmap, lightMatrix, lightPaint);
        }
        canvas.restore();
    }
    /**
     * 判断所有碎片是否停止，用于在碎片停止的时候，执行下一个动画
     * @return 返回true，说明所有碎片都停止下来，需要执行下一动画
     */
    public final boolean allParticlesStopped() {
        // A logo particle counts as stopped only once updateParticle has pinned it to (0, 0);
        // particles without a bitmap are ignored.
        for (Particle point : logoParticles) {
            if (point.bitmap == null) {
                continue;
            }
            if (point.x == 0 && point.y == 0) {
                continue;
            }
            return false;
        }
        // Dots are not checked for a bitmap, so each must reach (0, 0).
        for (Particle point : dustParticles) {
            if (point.x == 0 && point.y == 0) {
                continue;
            }
            return false;
        }
        // Also returned when both lists are empty.
        return true;
    }


    public final ValueAnimator createAnimator(float start, float end, ValueAnimator.AnimatorUpdateListener listener) {
        // Used by every step except shake and scan: 300 ms, linear, played once.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(300);// 时间
        animator.setInterpolator(new LinearInterpolator());// 插值器
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        if(listener != null) animator.addUpdateListener(listener);
        return animator;
    }


    //dp转成像素
    public int dpToPx(int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The argument is a dp value; 25 at density 2.625 gives 65.625 + 0.5, truncated to 66 px.
        return (int) (px * dm.density + 0.5);
    }

    /**碎片运动**/
    public final void updateParticles(ValueAnimator animation) {
        for (int i = 0; i < logoParticles.size(); i++) {
            Particle point = logoParticles.get(i);
            if (point.bitmap == null) {
                continue;
            }
            // per starts at 0.25 and rises toward 1.25 as x falls, so steps grow with its square;
            // for startX 1000 and 4 logos the first step is 1000/4·0.0625, about 15.6, and halfway
            // (per 0.75) it is about 140.6.
            float perX = point.x / point.startX;
            float per = 1-perX + 0.25f;
            updateParticle(point, -(point.startX / logoParticles.size() * per * per),point.amplitude,point.frequency);
        }
        //灰尘
        for (int i = 0; i < dustParticles.size(); i++) {
            Particle dust = dustParticles.get(i);
            // Dots use the same accelerating step, divided by the dot count instead.
            float percent = dust.x / dust.startX;
            float per = 1-percent + 0.25f;
            updateParticle(dust, -(dust.startX / dustParticles.size() * per * per),dust.amplitude,dust.frequency);
        }
    }

    public final Particle updateParticle(Particle particle,float x,float amplitude,float frequency){
        float startX = particle.x;
        float startY = particle.y;
        // Once x is at or below 0 the particle is pinned to the origin, which allParticlesStopped
        // checks for.
        if (startX <= 0) {
            particle.x = 0;
            particle.y = 0;
        } else {
            // startX here is a local copy of x; the particle's own startX is unchanged.
            startX = particle.x =  startX + x;
            // y follows the sine path fixed in getRandomPoint.
            particle.y =  (float)(amplitude*particle.x * Math.sin(frequency * particle.x));
            // Hidden while more than half the view height from the origin or within 10dp of it,
            // and at the base alpha 150 in between.
            if(particle.x > viewHeight/2) particle.alpha = 0;
            else if(particle.x <= dpToPx(10)) particle.alpha = 0;
            else particle.alpha = 150;
        }
        return particle;
    }

    /**
     * Implemented by the host to learn when the whole chain has ended.
     */
    public static interface StateListener {
        void onFinished();
    }
}
