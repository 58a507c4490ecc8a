/*
 * Immutable model of an animated rectangle: its name plus animations for position, size and
 * direction. toContent turns the model into a RectangleContent bound to a given drawable and
 * layer, and that content object draws the shape.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentModel {
    public final String name;

    /**
     * Animated centre or origin, supplied as a provider that yields PointF values.
     */
    public final KeyframeAnimationProvider<PointF, PointF> position;
    public final PointKeyframeAnimation size;
    public final FloatKeyframeAnimation direction;

    public RectangleShape(String name, KeyframeAnimationProvider<PointF, PointF> position,
                          PointKeyframeAnimation size, FloatKeyframeAnimation direction) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.direction = direction;
    }

    public KeyframeAnimationProvider<PointF, PointF> getPosition() {
        return position;
    }

    public FloatKeyframeAnimation getDirection() {
        return direction;
    }

    public String getName() {
        return name;
    }

    public PointKeyframeAnimation getSize() {
        return size;
    }

    @Override
    public ShapeContent toContent(LottieDrawable drawable, Layer layer) {
        // Each call builds a new RectangleContent, so separate layers never share one content
        // object.
        return new RectangleContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // The name and direction are left out of the text form.
        return "RectangleShape{" +
                "position=" + position +
                ", size=" + size +
                '}';
    }
}
