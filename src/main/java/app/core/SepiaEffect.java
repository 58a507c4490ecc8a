package app.core;

import android.graphics.ColorMatrix;

/**
 * Gives the picture the brown tone of old photographs, with the usual sepia weights; alpha is
 * kept.
 */
public class SepiaEffect implements ColorMatrixEffect {

    @Override
    public void apply(ColorMatrix cm) {
        cm.postConcat(new ColorMatrix(buildValues()));
    }

    public float[] buildValues() {
        return new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0
        };
    }
}
