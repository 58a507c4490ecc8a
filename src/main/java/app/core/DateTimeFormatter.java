package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prints local date-times with a {@link SimpleDateFormat} pattern.
 */
public final class DateTimeFormatter {
    public final String pattern;

    private DateTimeFormatter(String pattern) {
        this.pattern = pattern;
    }

    public static DateTimeFormatter forPattern(String pattern) {
        if (pattern == null || pattern.length() == 0) {
            throw new IllegalArgumentException("Invalid pattern specification");
        }
        return new DateTimeFormatter(pattern);
    }

    /** The local date-time as the pattern writes it; local millis are read as UTC, so no zone shifts them. */
    public String print(LocalDateTime localDateTime) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(localDateTime.localMillis));
    }
}
