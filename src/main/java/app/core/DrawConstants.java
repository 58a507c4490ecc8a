package app.core;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieProperty;

/**
 * Keys of the properties a layer takes value callbacks for, matched by identity.
 */
public final class DrawConstants {
    /** The colour filter of an image layer. */
    public static final ColorFilter COLOR_FILTER = LottieProperty.COLOR_FILTER;

    private DrawConstants() {
    }
}
