/*
 * Holds two touch points and the angle and length of the line between them, and converts in either
 * direction. computeLength and computeAngle derive the length and angle from the points and store
 * them. computeSecondPoint rebuilds the second point from the first point plus the stored length
 * and angle.
 */
package app.core;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 两指手势描述对象
 */
public class TwoPointerGesture {
    //  两指连线角度
    public float angle;
    //  两指连线长度
    public float length;
    public final PointF firstPoint = new PointF();
    public final PointF secondPoint = new PointF();

    public float computeLength() {
        length = (float) Geometry.distance(firstPoint, secondPoint);
        return length;
    }

    public void setSecondPoint(PointF point) {
        secondPoint.x = point.x;
        secondPoint.y = point.y;
    }

    public void computeSecondPoint() {
        // Example: a first point of (0,0), length 10 and angle 0 give a second point of (10,0).
        secondPoint.x = (float) (firstPoint.x + length * Math.cos(angle));
        secondPoint.y = (float) (firstPoint.y + length * Math.sin(angle));
    }

    public void setPointsFromEvent(MotionEvent event) {
        // Reads pointer indexes 0 and 1, so the event must carry at least two pointers.
        firstPoint.x = event.getX(0);
        firstPoint.y = event.getY(0);
        secondPoint.x = event.getX(1);
        secondPoint.y = event.getY(1);
    }

    public void setFirstPoint(PointF point) {
        firstPoint.x = point.x;
        firstPoint.y = point.y;
    }

    public float computeAngle() {
        angle = Geometry.angle(firstPoint, secondPoint);
        return angle;
    }

}
