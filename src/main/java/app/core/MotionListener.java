/*
 * Receives three-axis position updates through updatePosition, plus a separate reset signal.
 */
package app.core;

public interface MotionListener {
    void updatePosition(float x, float y, float z);

    void reset();
}
