package app.core;

import com.airbnb.lottie.utils.Utils;

/**
 * The scale applied to parsed sizes: the screen's pixels per dp.
 */
public final class DefaultScale {

    private DefaultScale() {
    }

    public static float getDefaultScale() {
        return Utils.dpScale();
    }
}
