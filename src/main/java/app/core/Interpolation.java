package app.core;

/**
 * Numeric helpers for animations.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /** number limited to min..max. */
    public static float clamp(float number, float min, float max) {
        return Math.max(min, Math.min(max, number));
    }

    /** The value fraction of the way from start to end, rounded to the nearest int. */
    public static int lerp(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }

    /** The value progress of the way from a to b. */
    public static float lerp(float a, float b, float progress) {
        return a + progress * (b - a);
    }
}
