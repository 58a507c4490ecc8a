package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The content of a rectangle shape: its position, size and corner animations move with the layer,
 * and any change redraws the drawable.
 */
public class RectangleContent implements ShapeContent, BaseKeyframeAnimation.Listener {
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<PointF, PointF> position;
    public final BaseKeyframeAnimation<PointF, PointF> size;
    public final BaseKeyframeAnimation<Float, Float> direction;

    public RectangleContent(LottieDrawable drawable, Layer layer, RectangleShape shape) {
        this.drawable = drawable;
        name = shape.getName();
        position = shape.getPosition().getKeyframeAnimation();
        size = shape.getSize();
        direction = shape.getDirection().createAnimation();
        layer.addAnimation(position);
        layer.addAnimation(size);
        layer.addAnimation(direction);
        position.addUpdateListener(this);
        size.addUpdateListener(this);
        direction.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    /** A rectangle takes nothing from neighbouring contents. */
    @Override
    public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }
}
