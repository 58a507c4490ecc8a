package app.core;

import com.airbnb.lottie.utils.Utils;

/**
 * Screen scale for drawing animation content: the display density.
 */
public final class ScaleUtils {

    private ScaleUtils() {
    }

    /** Pixels per dp of the screen. */
    public static float getScale() {
        return Utils.dpScale();
    }
}
