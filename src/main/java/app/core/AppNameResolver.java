package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day checks and short time texts for timestamps in milliseconds.
 */
public class AppNameResolver {

    /**
     * "HH:mm" for a time of today, "MM-dd HH:mm" for any other day; "" for a time of 0 or less.
     */
    public static String resolve(long time) {
        if (time <= 0) {
            return "";
        }
        String pattern = isSameDay(time) ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Whether the time falls on today's date in the default time zone.
     */
    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
