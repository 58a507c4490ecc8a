/*
 * Immutable value holder for one display item's title, label, size, offset, gradient colours,
 * stroke width and visibility, with every field final and set once in the constructor.
 */
package app.core;

import android.support.annotation.ColorInt;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DisplayConfig {

    public final String title;
    public final String label;
    public final double ratio;
    public final int width;
    public final int height;
    public final double offsetX;
    public final double offsetY;
    @ColorInt
    public final int startColor;
    @ColorInt
    public final int endColor;
    public final double strokeWidth;
    public final boolean visible;

    public DisplayConfig(String title, String label, double ratio, int width, int height, double offsetX, double offsetY, @ColorInt int startColor, @ColorInt int endColor, double strokeWidth, boolean visible) {
        this.title = title;
        this.label = label;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeWidth = strokeWidth;
        this.visible = visible;
    }

    /**
     * Mixes only title, label, ratio, width, height, offsetX and startColor with the multiplier
     * 31; title and label must be non-null or this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        long temp;
        int result = title.hashCode();
        result = 31 * result + label.hashCode();
        // ratio is added as a double and the sum cast back to int, so its fraction is dropped:
        // result 10 and ratio 1.5 give 311.5, stored as 311.
        result = (int) (31 * result + ratio);
        result = 31 * result + width;
        result = 31 * result + height;
        temp = Double.doubleToLongBits(offsetX);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + startColor;
        return result;
    }

}
