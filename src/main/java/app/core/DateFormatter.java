package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts for lists and dialogs: a day such as "2024-05-01", a time stamp such as
 * "2024-05-01 08:30", and a play length such as "03:05" or "1:02:03".
 */
public class DateFormatter {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static String format(long millis) {
        return dateFormat.format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A length in milliseconds as m:ss with two-digit minutes, or h:mm:ss from one hour on; e.g.
     * 185000 gives "03:05".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
