package app.core;

import android.graphics.ColorMatrix;

/**
 * Turns the picture into its negative: each colour channel c becomes 255 - c, alpha is kept.
 */
public class InvertEffect implements ColorMatrixEffect {

    @Override
    public void apply(ColorMatrix cm) {
        cm.postConcat(new ColorMatrix(buildValues()));
    }

    public float[] buildValues() {
        return new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0
        };
    }
}
