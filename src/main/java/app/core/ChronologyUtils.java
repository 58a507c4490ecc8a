package app.core;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Shared helpers for the date classes.
 */
public final class ChronologyUtils {

    private ChronologyUtils() {
    }

    /** The date format symbols of locale (month, weekday and zone names). */
    public static DateFormatSymbols getFormatSymbols(Locale locale) {
        return DateFormatSymbols.getInstance(locale);
    }

    /**
     * The chronology to use: the one given. There is no default chronology in this build, so null
     * is refused.
     */
    public static Chronology getChronology(Chronology chrono) {
        if (chrono == null) {
            throw new IllegalArgumentException("The chronology must not be null");
        }
        return chrono;
    }
}
