/*
 * Until setFinishLoading(true) is called, this image view draws a 20 dp spinner bitmap rotating
 * about its centre in place of its image. Each frame advances the angle and invalidates the view,
 * so the animation keeps itself running. Once the flag is set, the next frame falls through to the
 * normal image view drawing.
 */
package com.cyrelor.appmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyrelor.appmanager.R;

import app.core.DimenUtil;

public class CacheLoadingView extends android.support.v7.widget.AppCompatImageView {

    public final Bitmap loadingBitmap;
    public Paint paint;
    public Rect bitmapRect;
    public int rotation = 0;
    public boolean finishLoading = false;

    public int loadingWidth = 0;
    public int loadingHeight = 0;

    public CacheLoadingView(Context context) {
        this(context,null);
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.am_cl_loading);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bitmapRect = new Rect();
        Rect bitmapRectSrc = new Rect();

        // The 20 dp spinner size is converted to pixels once, at construction.
        loadingWidth = DimenUtil.dip2px(getContext(),20);
        loadingHeight = DimenUtil.dip2px(getContext(),20);
    }

    public boolean getFinishLoading(){
        return finishLoading;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(finishLoading){
            super.onDraw(canvas);
        }else{
            // The angle advances 5 degrees per frame. After 360 the next step gives 365, which
            // resets to 0, so one turn takes 73 frames.
            rotation += 5;
            if(rotation > 360){
                rotation = 0;
            }

            int width = getWidth();
            int height = getHeight();
            // Moving the origin to the view's centre lets the spinner rectangle be centred on
            // (0,0) and makes rotate pivot around the middle of the view.
            canvas.translate(width/2,height/2);
            //计算中心

            bitmapRect.set(-loadingWidth/2,-loadingHeight/2,loadingWidth/2,loadingHeight/2);

            canvas.save();
            canvas.rotate(rotation);
            // A null source rectangle scales the whole bitmap into the spinner rectangle.
            canvas.drawBitmap(loadingBitmap,null,bitmapRect,paint);
            canvas.restore();

            canvas.save();

            // Requesting another frame keeps the spin going while loading is unfinished.
            invalidate();
        }
    }

    /**
     * This does not invalidate by itself. The change shows on the next onDraw, which the
     * self-invalidating loop schedules.
     */
    public void setFinishLoading(boolean isFinishLoading){
        finishLoading = isFinishLoading;
    }

}
