package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One point of the junk clean animation: an app logo (bitmap, drawn through matrix) or a dust
 * dot (radius). It follows y = amplitude * x * sin(frequency * x) from startX, fading with alpha.
 */
public class Particle {
    public float x;
    public float y;
    public float startX;
    public float amplitude;
    public float frequency;
    public float radius;
    public int alpha;
    public Bitmap bitmap;
    public Matrix matrix;
}
