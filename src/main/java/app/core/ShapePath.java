/*
 * Holds a final name, index and Shape2. toContent wraps it, together with the drawable and layer,
 * into a ShapeContentImpl.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;

public class ShapePath implements ContentModel {
    public final String name;
    public final int index;
    public final Shape2 shape;

    public ShapePath(String name, int index, Shape2 shape) {
        this.name = name;
        this.index = index;
        this.shape = shape;
    }

    public String getName() {
        return name;
    }

    public Shape2 getShape() {
        return shape;
    }

    @Override
    public String toString() {
        // Only the name and index are shown; the shape is left out.
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }

    @Override
    public ShapeContent toContent(LottieDrawable drawable, Layer layer) {
        return new ShapeContentImpl(drawable, layer, this);
    }
}
