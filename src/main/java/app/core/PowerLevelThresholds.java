package app.core;

/**
 * Share of the measured time above which an app's use counts as high or low for its power level.
 */
public class PowerLevelThresholds {
    public static final double HIGH_USAGE = 0.05;
    public static final double LOW_USAGE = 0.01;
}
