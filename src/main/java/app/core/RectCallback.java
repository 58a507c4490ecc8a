/*
 * Callback interface that receives the new rectangle whenever it changes.
 */
package app.core;

import android.graphics.RectF;

public interface RectCallback {
    void onRectChanged(RectF rect);
}
