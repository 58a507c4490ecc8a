/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView of the PhotoView library (not served on
 * Maven Central). A small zoomable ImageView: the picture is fitted to the view by the scale type
 * that was set, then zoomed about the view centre by getScale/setScale (between 1x and 3x, the
 * library's defaults), and by pinching.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix drawMatrix = new Matrix();
    private ScaleType fitType = ScaleType.FIT_CENTER;
    private float scale = 1.0f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the view centre, where the library zooms about the pinch focus;
                // there is no dragging here, so a zoomed picture can't be panned.
                setScale(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())));
                return true;
            }
        });
    }

    /**
     * The type sets how the picture is fitted before zooming; the view itself always draws through
     * its matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is dropped silently here, while the library throws for it.
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        fitType = scaleType;
        updateMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Takes any value, outside 1x to 3x too, unlike the library, which throws for a scale
        // beyond its limits.
        this.scale = scale;
        updateMatrix();
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    public float getMaximumScale() {
        return MAX_SCALE;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every touch is consumed without ImageView's own handling, so a click listener set on
        // this view never fires, unlike the library, which passes single taps to it.
        return true;
    }

    private void updateMatrix() {
        if (drawMatrix == null) {
            // Called by ImageView's constructor, before this view's fields are set.
            return;
        }
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        drawMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            switch (fitType) {
                case FIT_XY:
                    drawMatrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    drawMatrix.setRectToRect(source, target, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    drawMatrix.setRectToRect(source, target, Matrix.ScaleToFit.END);
                    break;
                case CENTER:
                    drawMatrix.setTranslate((viewWidth - source.width()) / 2, (viewHeight - source.height()) / 2);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(viewWidth / source.width(), viewHeight / source.height());
                    drawMatrix.setScale(s, s);
                    drawMatrix.postTranslate((viewWidth - source.width() * s) / 2, (viewHeight - source.height() * s) / 2);
                    break;
                }
                default:
                    drawMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
                    break;
            }
            drawMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        }
        setImageMatrix(drawMatrix);
    }
}
