/*
 * Builds color matrices that first turn an image gray and then raise its contrast, and appends
 * both to a given ColorMatrix in apply().
 */
package app.core;

import android.graphics.ColorMatrix;

public class ContrastEffect implements ColorMatrixEffect {

    public float mScale;
    public float mOffset;

    public float[] contrastMatrix(float levels) {
        return updateContrastMatrix(levels);
    }

    public final float[] updateContrastMatrix(float scale) {
        // With levels 0.64, scale is 1.64 and offset is (-0.82 + 0.5) * 255 = -81.6, so 127.5 maps
        // to itself and 200 maps to 246.4: contrast is stretched around mid gray.
        mScale = (scale + 1f);
        mOffset = (-0.5f * mScale + 0.5f) * 255.0f;

        return buildMatrix();
    }

    public final float[] buildMatrix() {
        float[] mat = new float[20];
        // Rows are R, G, B and A of a 4x5 matrix; indexes 4, 9 and 14 hold each color's added
        // offset, and alpha passes through unchanged.
        mat[0] = mScale;
        mat[1] = 0;
        mat[2] = 0;
        mat[3] = 0;
        mat[4] = mOffset;
        mat[5] = 0;
        mat[6] = mScale;
        mat[7] = 0;
        mat[8] = 0;
        mat[9] = mOffset;
        mat[10] = 0;
        mat[11] = 0;
        mat[12] = mScale;
        mat[13] = 0;
        mat[14] = mOffset;
        mat[15] = 0;
        mat[16] = 0;
        mat[17] = 0;
        mat[18] = 1;
        mat[19] = 0;

        return mat;
    }


    public float[] grayscaleMatrix() {
        // Converts RGB to grayscale.
        return new float[]{
                0.499f, 0.499f, 0.499f, 0, 0,
                0.499f, 0.499f, 0.499f, 0, 0,
                0.499f, 0.499f, 0.499f, 0, 0,
                0, 0, 0, 1, 0
        };
    }

    @Override
    public void apply(ColorMatrix matrix) {
        // postConcat applies each new matrix after those already in matrix, so gray is computed
        // first and contrast then works on the gray value.
        matrix.postConcat(new ColorMatrix(grayscaleMatrix()));
        matrix.postConcat(new ColorMatrix(contrastMatrix(0.64f)));
    }

}
