/*
 * Each getter passes a day offset to flagOfDaysAgo, which formats the device's local date under
 * the app_cons_ prefix.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 耗电统计的表名（flag）：每天一张表，AppConsDao 按表名读写。第一个是今天的，第二个昨天的，第三个前天的。
 */
public class AppConsFlags {

    public static String getFirstFlag() {
        return flagOfDaysAgo(0);
    }

    public static String getSecondFlag() {
        return flagOfDaysAgo(1);
    }

    public static String getThirdFlag() {
        return flagOfDaysAgo(2);
    }

    /** The table name of the day daysAgo days before today, e.g. "app_cons_20261214". */
    private static String flagOfDaysAgo(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // A negative DAY_OF_YEAR step rolls back across month and year ends, so offset 1 on the
        // first of a month gives the previous month's last day.
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Locale.US keeps the digits ASCII, so each day maps to the same name on every device
        // language.
        return "app_cons_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }
}
