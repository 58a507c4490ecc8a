package app.core;

/**
 * Keys for caching bezier curves by their control points.
 */
public final class CurveKeys {

    private CurveKeys() {
    }

    /** A hash of the two control points; equal points give equal keys. */
    public static int hash(float x1, float y1, float x2, float y2) {
        int result = 17;
        result = 31 * result + Float.floatToIntBits(x1);
        result = 31 * result + Float.floatToIntBits(y1);
        result = 31 * result + Float.floatToIntBits(x2);
        result = 31 * result + Float.floatToIntBits(y2);
        return result;
    }
}
