package app.core;

/**
 * Two floats animated together, such as a horizontal and a vertical scale.
 */
public class FloatPair {
    public final float first;
    public final float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return first + "x" + second;
    }
}
