/*
 * Adds a fixed color transform to a caller's ColorMatrix. apply builds the matrix from buildValues
 * and post-concatenates it, so it takes effect after whatever the caller's matrix already holds.
 */
package app.core;

import android.graphics.ColorMatrix;

public class GrayscaleEffect implements ColorMatrixEffect {

    public ColorMatrix matrix;

    @Override
    public void apply(ColorMatrix cm) {
        matrix = new ColorMatrix(buildValues());
        cm.postConcat(matrix);
    }

    /**
     * Each row gives one output channel (red, green, blue, alpha) as weighted input channels plus
     * an offset. Alpha passes through unchanged.
     */
    public float[] buildValues() {
        return new float[]{
                3, 3, 1, 0, -512,
                3, 3, 1, 0, -512,
                -0.750f, 0, 0.7f, 0, 128,
                0, 0, 0, 1, 0
        };
    }
}
