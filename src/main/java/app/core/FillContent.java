package app.core;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * The content of a fill: its colour and opacity animations (when present) move with the layer,
 * and any change redraws the drawable.
 */
public class FillContent implements ShapeContent, BaseKeyframeAnimation.Listener {
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<Integer, Integer> color;
    public final BaseKeyframeAnimation<Integer, Integer> opacity;

    public FillContent(LottieDrawable drawable, Layer layer, ShapeFill fill) {
        this.drawable = drawable;
        name = fill.getName();
        color = fill.getColor() == null ? null : fill.getColor().createAnimation();
        opacity = fill.getOpacity() == null ? null : fill.getOpacity().createAnimation();
        layer.addAnimation(color);
        layer.addAnimation(opacity);
        if (color != null) {
            color.addUpdateListener(this);
        }
        if (opacity != null) {
            opacity.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    /** A fill takes nothing from neighbouring contents. */
    @Override
    public void merge(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }
}
