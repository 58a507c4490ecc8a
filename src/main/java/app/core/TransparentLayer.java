/*
 * An animation layer that draws nothing and always reports empty bounds, so it takes up no space
 * in size calculations.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class TransparentLayer extends Layer {
    public TransparentLayer(LottieDrawable lottieDrawable, Layer2 layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix) {
        super.getBounds(rectF, matrix);
        // The super call runs first, and the rectangle is then overwritten with zeros, so no
        // bounds from the base class remain.
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

    }
}
