/*
 * Receives a drag as a start point, movement deltas and an end point, along with view dimensions.
 */
package app.core;

public interface TouchListener {

    public void onDragBegin(float x, float y, float viewWidth);

    public void onDrag(float dx, float dy);

    public void onDragEnd(float x, float y, float viewWidth, float viewHeight);
}
