package com.cyrelor.word.modules.photomanager.imagezoo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that reports where its image stands: the image centre and scale are read from the
 * image matrix, the view centre from its size.
 */
public class GestureImageView extends ImageView {

    private final float[] matrixValues = new float[9];

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float[] values() {
        Matrix matrix = getImageMatrix();
        matrix.getValues(matrixValues);
        return matrixValues;
    }

    /** Horizontal scale of the image. */
    public float getScale() {
        return values()[Matrix.MSCALE_X];
    }

    /** X of the image centre, in view coordinates. */
    public float getImageX() {
        Drawable drawable = getDrawable();
        float width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float[] v = values();
        return getPaddingLeft() + v[Matrix.MTRANS_X] + width * v[Matrix.MSCALE_X] / 2f;
    }

    /** Y of the image centre, in view coordinates. */
    public float getImageY() {
        Drawable drawable = getDrawable();
        float height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float[] v = values();
        return getPaddingTop() + v[Matrix.MTRANS_Y] + height * v[Matrix.MSCALE_Y] / 2f;
    }

    /** X of the view centre. */
    public float getCenterX() {
        return getWidth() / 2f;
    }

    /** Y of the view centre. */
    public float getCenterY() {
        return getHeight() / 2f;
    }
}
