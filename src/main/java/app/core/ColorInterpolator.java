/*
 * Mixes two packed ARGB colours linearly, each of the four 8-bit channels on its own.
 */
package app.core;

/**
 * Blends two ARGB colours channel by channel.
 */
public final class ColorInterpolator {

    private ColorInterpolator() {
    }

    /** The colour fraction of the way from startColor to endColor. */
    public static int evaluate(float fraction, int startColor, int endColor) {
        // Each channel is masked with 0xff after the shift, which drops the sign bits that >>
        // copies in when alpha is above 127. At fraction 0.5 from 0xFF000000 to 0xFFFFFFFF, red is
        // 0 + 0.5 × 255 = 127.5, rounded to 128, giving 0xFF808080.
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        return (Math.round(startA + fraction * (endA - startA)) << 24)
                | (Math.round(startR + fraction * (endR - startR)) << 16)
                | (Math.round(startG + fraction * (endG - startG)) << 8)
                | Math.round(startB + fraction * (endB - startB));
    }
}
