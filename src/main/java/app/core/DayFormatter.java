package app.core;

import java.util.Date;

/**
 * Calendar days as "yyyy-MM-dd" text in the default time zone, the form the sign-in date is
 * saved in.
 */
public final class DayFormatter {

    private DayFormatter() {
    }

    public static String today() {
        return DateUtils.getToday();
    }

    /** The day of the given time in milliseconds. */
    public static String format(long timeMillis) {
        return DateUtils.DATE_HOLDER.get().format(new Date(timeMillis));
    }
}
