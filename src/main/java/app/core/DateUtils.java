/*
 * Date helpers built on SimpleDateFormat. parseDateTime, isToday and getToday use per-thread
 * yyyy-MM-dd HH:mm:ss and yyyy-MM-dd formats in the default time zone. formatNow and formatElapsed
 * use shared static formats.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    // 日期格式 yyyy-MM-dd
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    // 日期格式 yyyyMMdd
    public static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat(
            "yyyyMMdd");

    static {
        new SimpleDateFormat("MMdd");
        new SimpleDateFormat("MM月dd日");
        new SimpleDateFormat("HH:mm:ss");
    }

    public static SimpleDateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat(
            "mm:ss");

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date(System.currentTimeMillis()));
    }

    // 日期格式 yyyy-MM-dd HH:mm:ss
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_HOLDER = new ThreadLocal<SimpleDateFormat>() {
        // initialValue runs once per thread on its first get, so each thread parses with its own
        // instance.
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
     */
    public static Date parseDateTime(String val) {
        try {
            return DATE_TIME_HOLDER.get().parse(val);
        } catch (ParseException e) {
        }

        return null;
    }

    /**
     * The argument is taken as a duration in milliseconds. In GMT, 125000 gives "02:05". Hours are
     * dropped, so 3725000 (one hour, two minutes, five seconds) also gives "02:05".
     */
    static public String formatElapsed(long timestamp) {
        MINUTE_SECOND_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return MINUTE_SECOND_FORMAT.format(timestamp);
    }

    public static final ThreadLocal<SimpleDateFormat> DATE_HOLDER = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Compares calendar days only, by reformatting both the parsed record and now as yyyy-MM-dd. A
     * record that fails to parse gives false.
     */
    public static boolean isToday(String timeRecord) {
        Date date = parseDateTime(timeRecord);
        Date now = new Date();

        if (date != null) {
            String nowStr = DATE_HOLDER.get().format(now);
            String timeRecordStr = DATE_HOLDER.get().format(date);
            return nowStr.equals(timeRecordStr);
        }

        return false;
    }

    public static String getToday() {
        Date now = new Date();
        String nowStr = DATE_HOLDER.get().format(now);
        return nowStr;
    }
}
