package app.core;

/**
 * Lists the two gradient kinds, linear and radial.
 */
public enum GradientType {
    Linear,
    Radial;

    GradientType() {
    }
}
