/*
 * Mutable holder for a bitmap, its matrix, and its rotation, alpha, radius, size, scale and
 * offsets; it contains no logic.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ZoomState {

    public float rotation;

    public int alpha;

    public float radius;

    public float width;

    public float height;

    public float scale;

    public float offsetX;

    public float offsetY;

    public Matrix matrix;

    public Bitmap bitmap;
}
