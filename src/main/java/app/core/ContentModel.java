package app.core;

import com.airbnb.lottie.LottieDrawable;

/**
 * A parsed shape item (path, rectangle, fill, group...) that builds the content drawing it for a
 * layer.
 */
public interface ContentModel {
    ShapeContent toContent(LottieDrawable drawable, Layer layer);
}
