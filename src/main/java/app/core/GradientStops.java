/*
 * Pairs gradient stop positions with their colors, index by index, and can fill itself with a
 * blend of two other stop sets.
 */
package app.core;

/**
 * Collection of positions and colors that should be used by a lookup gradient.
 */
public class GradientStops {
    public final float[] positions;
    public final int[] colors;

    public GradientStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int getColorCount() {
        return this.colors.length;
    }

    public int[] getColors() {
        return this.colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    /**
     * Writes into this object's own arrays, so they must be at least as long as start's. Only the
     * color counts are compared, and positions and colors are blended with the same progress.
     */
    public void interpolate(GradientStops start, GradientStops end, float progress) {
        if (start.colors.length == end.colors.length) {
            for (int i = 0; i < start.colors.length; i++) {
                this.positions[i] = Interpolation.lerp(start.positions[i], end.positions[i], progress);
                this.colors[i] = ColorInterpolator.evaluate(progress, start.colors[i], end.colors[i]);
            }
            return;
        }
        throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + start.colors.length + " vs " + end.colors.length + ")");
    }
}
