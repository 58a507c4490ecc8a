/*
 * Holds a named list of content models and turns the group into drawable content by handing
 * itself, with the drawable and layer, to a new GlyphContents.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/**
 * A named group of shape items ("gr"), as ShapeGroupParser reads it.
 */
public class ShapeData implements ContentModel {
    public final String name;
    public final List<ContentModel> items;

    public ShapeData(String name, List<ContentModel> items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public ShapeContent toContent(LottieDrawable drawable, Layer layer) {
        return new GlyphContents(drawable, layer, this);
    }

    @Override
    public String toString() {
        // The item list prints through each item's own toString.
        return "ShapeGroup{" + "name='" + name + "' Shapes: " + items + '}';
    }
}
