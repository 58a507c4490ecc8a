/*
 * Draws a horizontal progress bar: a full-width track line with seven small dots, and a progress
 * line over it whose length comes from curProgress out of maxProgress, or from dotCount sevenths
 * of the track when dotCount is below 8. The first dotCount dots are drawn again on top. onMeasure
 * stores the size in viewWidth and viewHeight and clears padding, and onDraw reads those fields,
 * so drawing relies on a measure pass first. setCurProgress and setCurProgressNum only store a
 * value and request a redraw.
 */
package com.cyrelor.word.modules.FloatBall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.many.happy.weather.R;

import app.core.DimenUtil;

public class SquareProgressView extends View {

    public String TAG = "SquareProgressView";

    public float trackLength;

    public Paint progressPaint;

    public Paint  trackPaint;
    public Path progressPath;

    public int viewWidth,viewHeight;

    /**
     * A color resource ID, not a color value. It is resolved once in initPaints, so changing this
     * field or trackColor later does not recolor the paints.
     */
    public int progressColor =  R.color.color_4d8ffb;


    /**
     * 此处的轨迹线颜色即图中浅色灰色的Path
     */
    public int trackColor =  R.color.color_e9f3ff;

    /**
     * 点的颜色
     */
    public int dotColor = Color.WHITE;

    public float lineWidth;

    /**
     * 圆点的大小
     */
    public float dotRadius;

    /**
     * 最大进度
     */
    public int maxProgress = 100;

    public float progressStrokeWidth,trackStrokeWidth;

    public Paint dotPaint;

    public float dotY;

    public float dotX;

    /**
     * 当前进度
     */
    public int curProgress = 0;


    /**
     * 有多少个点
     */
    public int dotCount = 1;

    /**
     * Field initializers have already run when the constructor body calls initPaints, so the
     * paints pick up the default colors.
     */
    public SquareProgressView(Context context) {
        super(context);
        initPaints();
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SquareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //控件宽高减去内边距
        int newWidth = viewWidth - getPaddingRight() - getPaddingLeft();
        int newHeight = viewHeight - getPaddingTop() - getPaddingBottom();

        // The track is inset 15dp from each side. With padding zeroed, a 300px-wide view and a
        // 45px inset give a track from x=45 to x=255, 210px long.
        int offsetX = getPaddingLeft() + DimenUtil.dp2px(15);
        int offsetY = getPaddingTop();

        // The line sits one tenth of the content height below the top, by integer division: a 95px
        // height gives y=9.
        int baseY = newHeight/10;

        int offsetBtX = newWidth + getPaddingLeft()-DimenUtil.dp2px(15);
        int offsetBty = getPaddingTop()+ baseY;

        int baseX = offsetBtX - offsetX;
        lineWidth = baseX;

        Path path = new Path();
        //线条起始位置"移动到"
        path.moveTo(offsetX, offsetY +  baseY);

        path.lineTo(offsetBtX,offsetBty);

        //绘制固定轨迹
        canvas.drawPath(path, trackPaint);


        // The step is one seventh of the track, truncated to whole pixels, and the dots sit at
        // step, 2·step … 7·step from the view's left edge: a 210px track gives a 30px step and
        // dots from 30 to 210.
        int subValue = baseX / 7;
        for (int index = 0 ; index < 7 ;index++){
            canvas.drawCircle(subValue * (index + 1), offsetY + baseY, dotRadius * 0.6f, dotPaint);
        }

        trackLength = lineWidth;
        // Below 8 dots, dotCount replaces curProgress, so a value from setCurProgress only lasts
        // when dotCount is 8 or more. With zero padding and a 210px track, dotCount 3 gives
        // 210/7*3/210 ≈ 0.4286 and curProgress 42 after truncation.
        if(dotCount < 8){
            float finalPer = (lineWidth - getPaddingLeft())/7 * dotCount / trackLength;
            curProgress = (int) (100 * finalPer);
        }


        progressPath = new Path();

        progressPath.moveTo(offsetX, offsetY +  baseY);

        float finalX;
        // per is only a sign test: zero or negative progress takes the else branch and leaves a
        // zero-length line at the track start.
        float per = (float) curProgress / maxProgress;
        if (per > 0) {
            // Example: offsetX 45, track 210 and curProgress 42 of 100 end the line at 45 + 88.2 =
            // 133.2.
            finalX = offsetX + trackLength * curProgress / maxProgress;
            progressPath.lineTo(finalX, offsetY + baseY);
            dotY = offsetY +  baseY;
            dotX = finalX;
        } else {
            progressPath.lineTo(offsetX, offsetY  +   baseY);
            dotY = offsetY +  baseY;
            dotX = offsetX;
        }

        Log.i(TAG, "onDraw: dotC:"+dotX + "," +dotY);

        // The progress line is drawn over the track dots in its span, and the completed dots are
        // drawn after it so they show on top.
        canvas.drawPath(progressPath, progressPaint);

        if(dotCount < 8){
            // Completed dots use the same step and origin as the track dots, so the two rows
            // line up.
            int doneSubValue = subValue;
            for (int index = 0 ; index < dotCount ;index++){
                canvas.drawCircle(doneSubValue * (index + 1), offsetY + baseY, dotRadius * 0.6f, dotPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureWidth(widthMeasureSpec);
        viewHeight = measureHeight(heightMeasureSpec);
        // Padding is counted into the measured size first and then zeroed, so after the first
        // measure onDraw works with zero padding.
        setPadding(0, 0, 0, 0);
        setMeasuredDimension(viewWidth,viewHeight);
    }

    /**
     * EXACTLY returns the offered size. AT_MOST takes the larger of that size and padding plus the
     * suggested minimum, so the view fills the space offered: offered 500 with minimum 0 gives
     * 500. UNSPECIFIED gives padding plus minimum only.
     */
    public final int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding  = getPaddingLeft() + getPaddingRight();
        if (specMode != MeasureSpec.EXACTLY) {
            int result = padding + getSuggestedMinimumWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.max(result, specSize);
            } else {
                specSize = result;
            }
        }
        return specSize;
    }

    public final int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding  = getPaddingBottom() + getPaddingTop();
        if (specMode != MeasureSpec.EXACTLY) {
            int result = padding + getSuggestedMinimumHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.max(result, specSize);
            } else {
                specSize = result;
            }
        }
        return specSize;
    }




    /**
     * 设置当前进度
     * @param progress
     */
    public void setCurProgress(int progress) {
        this.curProgress = progress;
        invalidate();
    }

    /**
     * 当前进度几个点
     */
    public void setCurProgressNum(int num) {
        this.dotCount = num;
        invalidate();
    }

    /**
     * 初始化
     */
    public final void initPaints() {
        progressPaint = new Paint();
        //进度线宽，由dp转换为px
        progressStrokeWidth = dpToPx(10);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setColor(getResources().getColor(progressColor));
        trackStrokeWidth = dpToPx(10);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(getResources().getColor(trackColor));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackStrokeWidth);

        dotPaint = new Paint();
        dotRadius = dpToPx(4);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }


    public final float dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At a density of 3.0, 10dp becomes 30px; the result is not rounded.
        float result = dp * metrics.density;
        return result;
    }
}
