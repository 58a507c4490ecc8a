/*
 * Abstract hook for drawing onto a Canvas with a Paint supplied by the caller.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CanvasDrawer {
    public abstract void draw(Canvas canvas, Paint paint);
}
