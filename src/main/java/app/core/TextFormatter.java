package app.core;

/**
 * Units shown next to measured values.
 */
public class TextFormatter {

    /** Temperatures are shown in degrees Celsius. */
    public static String getTemperatureUnit() {
        return "℃";
    }
}
