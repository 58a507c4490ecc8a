/*
 * Holds the settings of one shape fill: its name, whether it is enabled, the path fill type, and
 * optional color and opacity sources. toContent turns these settings into a FillContent tied to a
 * LottieDrawable and a layer.
 */
package app.core;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ShapeFill implements ContentModel {
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final String name;
    /**
     * Either source may be null, so readers of getColor and getOpacity must check.
     */
    @Nullable
    public final IntegerRangeSource color;
    @Nullable
    public final OpacityValue opacity;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                     @Nullable IntegerRangeSource color, @Nullable OpacityValue opacity) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public IntegerRangeSource getColor() {
        return color;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    @Nullable
    public OpacityValue getOpacity() {
        return opacity;
    }

    @Override
    public String toString() {
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }

    /**
     * Each call builds a new FillContent that refers back to this model.
     */
    @Override
    public ShapeContent toContent(LottieDrawable drawable, Layer layer) {
        return new FillContent(drawable, layer, this);
    }
}
