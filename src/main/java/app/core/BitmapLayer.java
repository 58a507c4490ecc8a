/*
 * Draws an image asset as an animation layer, looking the bitmap up from the LottieDrawable by the
 * layer model's reference id each time it is needed. getBounds clips the bounds from the parent
 * class to the bitmap's pixel size before mapping them. draw scales the whole bitmap by the
 * ScaleUtils factor under the parent matrix. A color filter can be attached through
 * addValueCallback, which replaces or clears the animation that draw reads on every call.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class BitmapLayer extends Layer {

    /* paint：以抗锯齿和位图过滤模式绘制
     * src：要从位图中绘制的区域
     * dst：位图绘制到的目标区域
     * */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect src = new Rect();
    public final Rect dst = new Rect();

    @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public BitmapLayer(LottieDrawable lottieDrawable, Layer2 layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // If the asset is missing, the bounds from the parent class are left unchanged; otherwise
        // right and bottom are capped at the bitmap's size before boundsMatrix maps them, e.g.
        // 0,0,500,500 with a 200x100 bitmap becomes 0,0,200,100.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            outBounds.set(outBounds.left,outBounds.top,Math.min(outBounds.right,bitmap.getWidth()),Math.min(outBounds.bottom,bitmap.getHeight()));
            boundsMatrix.mapRect(outBounds);
        }
    }

    /*
    *  按缩放比例把位图绘制到画布上
    * */
    @Override public void draw(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The scale only enlarges dst while src stays the full bitmap: a 100x50 bitmap at scale
        // 2.0 is drawn into 200x100, and the int cast truncates fractional sizes.
        float density = ScaleUtils.getScale();

        paint.setAlpha(parentAlpha);
        // The filter is only ever set here, never cleared, so once the animation is removed the
        // paint keeps the last filter it was given.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep the concatenated parentMatrix from affecting later drawing on the
        // same canvas.
        canvas.save();
        canvas.concat(parentMatrix);
        src.set(0, 0, (int) (bitmap.getWidth()),
                (int) (bitmap.getHeight()));
        dst.set(0, 0, (int) (bitmap.getWidth() * density),
                (int) (bitmap.getHeight() * density));

        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }

    @Nullable
    public final Bitmap getBitmap() {
        String refId = layerModel.getRefId();
        return lottieDrawable.getImageAsset(refId);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only the color filter property changes this layer; a null callback removes the filter
        // animation.
        if (property == DrawConstants.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback);
            }
        }
    }
}
