/*
 * Shows a countdown: a ring that shrinks from a full circle as time passes, with the whole seconds
 * left drawn in the center. On attach it starts a 20 ms interval stream on the main thread that
 * adds to elapsedMs, decrements remaining every 1000 ms and redraws. When the stream completes it
 * notifies the listener if the view is visible. Detaching disposes the stream, and reattaching
 * restarts the count from countFrom.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.many.happy.weather.R;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.core.CompletionAction;
import app.core.Consumer;
import app.core.Disposable;
import app.core.DimenUtil;
import app.core.IntervalObservable;
import app.core.MainThreadScheduler;

public class CountDownView extends View {
    /**
     * Seconds to count from; it is read on attach, so a change takes effect at the next attach.
     */
    public int countFrom;
    public int remaining;
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Milliseconds counted in 20 ms ticks, not read from a clock.
     */
    public long elapsedMs;
    public Disposable disposable;
    public RectF arcBounds;

    public OnCompleteListener completeListener;
    /**
     * Ring stroke width in px, also used as the arc's inset from the padding.
     */
    public final float strokeWidth;

    public interface OnCompleteListener{
        void onComplete();
    }

    public void setCountFrom(int countFrom) {
        this.countFrom = countFrom;
    }

    public void setOnCompleteListener(OnCompleteListener listener){
        this.completeListener = listener;
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray
                ta =
                context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // Defaults are 3 seconds, a white ring, a 3px stroke, white text and 12sp text.
        this.countFrom = ta.getInteger(0, 3);
        int ringColor = ta.getColor(1, Color.WHITE);
        this.strokeWidth = ta.getDimension(2, 3);
        int textColor = ta.getColor(3, Color.WHITE);

        int
                textSizePx =
                ta.getDimensionPixelSize(4,
                        DimenUtil.spToPx(context, 12));
        ta.recycle();

        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSizePx);

        arcBounds = new RectF();
        remaining = countFrom;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting here makes every attach begin a fresh count.
        remaining = countFrom;
        elapsedMs = 0;

        // 20代表 以20毫秒每帧
        // countFrom * 1000 / 20 总共需要的图片（帧）数
        this.post(new Runnable() {
            @Override
            public void run() {
                // For example, countFrom 3 gives 150 ticks of 20 ms with no initial delay; posting
                // starts the subscription after the current attach pass.
                disposable = IntervalObservable
                    .intervalRange(0, countFrom * 1000 / 20, 0, 20, TimeUnit.MILLISECONDS)
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override public void accept(@NonNull Long aLong) throws Exception {
                            elapsedMs += 20;
                            // Every 50th tick lands on a whole second, so a 3-second count shows
                            // 3, 2, 1, then 0.
                            if (elapsedMs % 1000 == 0){
                                remaining--;
                            }
                            invalidate();
                        }
                    }, new Consumer<Throwable>() {
                        @Override public void accept(@NonNull Throwable throwable)
                            throws Exception {

                        }
                    }, new CompletionAction() {
                        @Override public void run() throws Exception {
                            // A countdown that is not visible finishes without calling the
                            // listener.
                            if (completeListener != null && getVisibility() == VISIBLE){
                                completeListener.onComplete();
                            }
                        }
                    });
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks so no redraws run on a detached view; the next attach starts a new
        // stream.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Share of time left times 360, so countFrom 3 at 1200 ms gives 1800 / 3000 * 360 = 216
        // degrees.
        float
                sweepAngle =
                (countFrom * 1000 - elapsedMs) * 1F / (countFrom * 1000) * 360;
        canvas.drawArc(arcBounds, -90, sweepAngle, false, ringPaint);
        int x = (int) (canvas.getWidth() / 2);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text is vertically centered.
        int y =
                (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        canvas.drawText(String.valueOf(remaining), x, y, textPaint);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Anything but an exact size, such as wrap_content, falls back to 32dp for that side.
        boolean wrapWidth = widthMode != MeasureSpec.EXACTLY;
        boolean wrapHeight = heightMode != MeasureSpec.EXACTLY;

        if (wrapWidth || wrapHeight){
            int size = DimenUtil.dpToPx(getContext(), 32);
            setMeasuredDimension(wrapWidth ? size: widthSize, wrapHeight ? size:heightSize);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Each side is inset by the padding plus the full stroke width.
        float left = this.getPaddingLeft() + this.strokeWidth;
        float top = this.getPaddingTop() + this.strokeWidth;
        float right = this.getMeasuredWidth() - this.getPaddingRight() - this.strokeWidth;
        float bottom = this.getMeasuredHeight() - this.getPaddingBottom() - this.strokeWidth;
        this.arcBounds.set(left, top, right, bottom);
    }
}
