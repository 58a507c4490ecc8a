package app.core;

import android.graphics.PointF;

/**
 * Plane geometry between two points.
 */
public final class Geometry {

    private Geometry() {
    }

    /** Distance from p1 to p2. */
    public static double distance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Angle of the line from p1 to p2, in radians. */
    public static float angle(PointF p1, PointF p2) {
        return (float) Math.atan2(p2.y - p1.y, p2.x - p1.x);
    }
}
