/*
 * Receives x and y coordinate updates through onPositionChanged, plus a separate onReset signal.
 */
package app.core;

public interface PositionListener {
    void onPositionChanged(float x, float y);

    void onReset();
}
