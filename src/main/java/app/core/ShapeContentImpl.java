package app.core;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The content of a path shape: the shape's animation moves with the layer, and any change redraws
 * the drawable.
 */
public class ShapeContentImpl implements ShapeContent, BaseKeyframeAnimation.Listener {
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<Integer, Integer> shape;

    public ShapeContentImpl(LottieDrawable drawable, Layer layer, ShapePath path) {
        this.drawable = drawable;
        name = path.getName();
        shape = path.getShape().createAnimation();
        layer.addAnimation(shape);
        shape.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    /** A path takes nothing from neighbouring contents. */
    @Override
    public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }
}
