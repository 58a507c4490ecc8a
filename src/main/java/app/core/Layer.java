package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the drawn layers: holds the layer model and its transform, keeps the animations of the
 * layer's contents, and asks the drawable to redraw when one of them changes.
 */
public abstract class Layer implements BaseKeyframeAnimation.Listener {
    public final LottieDrawable lottieDrawable;
    public final Layer2 layerModel;
    public final TransformKeyframeAnimation transform;
    /** The parent matrix followed by the layer's own transform, as of the last getBounds. */
    public final Matrix boundsMatrix = new Matrix();
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public Layer(LottieDrawable lottieDrawable, Layer2 layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        this.transform = layerModel.getTransform().createAnimation();
    }

    /** Adds an animation that moves with the layer; a null one is ignored. */
    public void addAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    /**
     * Empties outBounds and sets boundsMatrix to the parent matrix followed by the layer's
     * transform; subclasses put their own bounds in and map them through boundsMatrix.
     */
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0f, 0f, 0f, 0f);
        boundsMatrix.set(parentMatrix);
        boundsMatrix.preConcat(transform.getMatrix());
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /**
     * Sets a callback for one of the layer's animated properties. The base layer animates none of
     * its own through these callbacks; subclasses handle theirs after calling this.
     */
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    }
}
