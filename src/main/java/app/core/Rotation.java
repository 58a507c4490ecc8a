package app.core;

/**
 * Clockwise rotation of the video picture, in degrees.
 */
public enum Rotation {
    ROTATE_0(0), ROTATE_90(90), ROTATE_180(180), ROTATE_270(270);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
