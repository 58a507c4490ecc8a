package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Week texts of the calendar page.
 */
public class WeekUtil {

    public static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The day of the week: "星期一".
     */
    public static String getWeekName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The week of the year of a "yyyy-MM-dd" date, weeks starting on Monday: "第12周"; empty when
     * the text is not such a date.
     */
    public static String getWeekName(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setMinimalDaysInFirstWeek(4);
            calendar.setTime(parsed);
            return "第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
