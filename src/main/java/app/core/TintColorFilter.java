package app.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

/**
 * Draws the given color over opaque pixels only, keeping the source alpha.
 */
public class TintColorFilter extends PorterDuffColorFilter {
    /**
     * Create a color filter that tints with the specified color in SRC_ATOP mode.
     *
     * @param color The ARGB source color
     */
    public TintColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
