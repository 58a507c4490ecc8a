package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Something a physics view draws for one of its bodies.
 */
public interface DrawableItem {
    void draw(Canvas canvas, Paint paint);
}
