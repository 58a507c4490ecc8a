/*
 * Calendar helpers that turn a CalendarDate into week rows, month grids and per-day details for
 * display, plus dp and sp to pixel conversions. An int weekMode picks the week layout. With 301,
 * the week start comes from the date's own getWeek().getFirstDay() through toLunar. With any other
 * value, firstDayOfWeek is used and rows start on weekday 7. buildWeekRow, daysBetweenMode and
 * buildMonthGrid all branch on that value. buildDayInfo gathers lunar data, the term and names for
 * a single date from the lunar tables.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class CalendarUtils {

    /**
     * Scales by the display density, e.g. 16 dip on a density of 2.0 gives 32.0 px.
     */
    public static float dipToPx(Context context, int dip) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    /**
     * Uses the scaled density, which also reflects the user's font size setting.
     */
    public static float spToPx(Context context, float sp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }

    /**
     * Returns the first day of the week that the date's getWeek() reports; the 301 week mode uses
     * it as the row start.
     */
    public static CalendarDate toLunar(CalendarDate oSolar) {
        return oSolar.getWeek().getFirstDay();
    }

    /**
     * A week here starts on weekday 7. A date already on 7 is returned as is; any other date moves
     * one week back, then to weekday 7 of that week.
     */
    public static CalendarDate firstDayOfWeek(CalendarDate oSolar) {
        if (oSolar.getWeek().getDayOfWeek()==7) {
            return oSolar;
        }
        CalendarDate day = oSolar.plusDays(-7);
        return day.withDayOfWeek(7);
    }

    public static boolean isSameMonth(CalendarDate oThisDay, CalendarDate toCompare) {
        return (oThisDay.getYear() == toCompare.getYear() && oThisDay.getMonth() == toCompare.getMonth());
    }

    // check if the day is in previous month
    public static boolean isSameMonthAsPrev(CalendarDate oThisDay, CalendarDate curMonthDay) {
        // Only month numbers are compared, not years: with curMonthDay in March, a February date
        // of any year gives true.
        CalendarDate previousMonth = curMonthDay.plusMonths(-1);
        return oThisDay.getMonth() == previousMonth.getMonth();
    }

    // check if the day is in next month
    public static boolean isSameMonthAsNext(CalendarDate oThisDay, CalendarDate curMonthDay) {
        // Month-only check as above; with curMonthDay in December, plusMonths(1) lands in January,
        // so any January date matches.
        CalendarDate nextMonth = curMonthDay.plusMonths(1);
        return oThisDay.getMonth() == nextMonth.getMonth();
    }

    // check if the day is Today
    public static boolean isDefault(CalendarDate day) {
        return new CalendarDate().equals(day);
    }

    // return the number of months between the months of two dates
    public static int daysBetween(CalendarDate firstDay, CalendarDate lastDay) {
        return MonthCount.between(firstDay.toDate(1), lastDay.toDate(1)).getMonths();
    }

    // build the day info for a solar date; dates in 1900 stay empty
    public static CalendarDayInfo buildDayInfo(CalendarDate solar) {

        CalendarDayInfo dateInfo = new CalendarDayInfo();

        int iyear = solar.getYear();
        int imonth = solar.getMonth();
        int iday = solar.getDay();

        // The conversion runs before the 1900 check, so for year 1900 its result is discarded.
        LunarInfo oLunar = LunarTable.convert(iyear, imonth, iday);

        if (iyear == 1900) {
            return dateInfo;
        }
        dateInfo.lunar = oLunar;
        dateInfo.date = solar;
        // The month is zero-padded to two digits but the day is not: March 5 gives "035", March 15
        // gives "0315", November 25 gives "1125".
        String date = (imonth<10?("0"+imonth):(imonth+""))+iday+"";
        dateInfo.lunarDate = LunarTextFormatter.format(iyear,date);
        dateInfo.term = LunarNameTable.getTerm(iyear, imonth, iday);
        dateInfo.lunarName = LunarNameTable.getLunarName(oLunar.lunarYear, oLunar.lunarMonth, oLunar.lunarDay);

        return dateInfo;
    }

    // number of days between
    public static int daysBetweenMode(CalendarDate one, CalendarDate two, int weekMode) {

        // Both dates are first moved to the start of their week in the chosen mode, so the count
        // is taken between week starts, not between the dates themselves.
        if (weekMode == 301) {
            one = toLunar(one);
            two = toLunar(two);
        }
        else {
            one = firstDayOfWeek(one);
            two = firstDayOfWeek(two);
        }

        return DayDiffCalculator.calculate(one, two).getDays();
    }

    // build one week of days from a date
    public static List<CalendarDate> buildWeekRow(CalendarDate oCurrent, int weekMode) {

        List<CalendarDate> oDaysArr = new ArrayList<>();

        CalendarDate oWeekFirst = null;
        if (weekMode == 301) {
            oWeekFirst = toLunar(oCurrent);
        }
        else {
            oWeekFirst = firstDayOfWeek(oCurrent);
        }

        for (int iIndex = 0; iIndex < 7; iIndex++) {
            oDaysArr.add(oWeekFirst.dayAt(iIndex));
        }

        return oDaysArr;
    }

    // build all days in one month
    public static List<CalendarDate> buildMonthGrid(CalendarDate solar, int weekMode, boolean forChart) {

        CalendarDate prevDay = solar.plusMonths(-1);
        CalendarDate nextDay = solar.plusMonths(1);
        int currentMonthDays = solar.getMonthInfo().getDaysInMonth();
        int prevMonthDays = prevDay.getMonthInfo().getDaysInMonth();
        CalendarDate firstDayOfCurrentMonth = new CalendarDate(solar.getYear(), solar.getMonth(), 1);
        CalendarDate lastDayOfCurrentMonth = new CalendarDate(solar.getYear(), solar.getMonth(), currentMonthDays);
        // Weekdays are read as 1 to 7; the padding below makes rows begin on weekday 1 in mode 301
        // and on weekday 7 in the other modes.
        int firstDaySolarWeek = firstDayOfCurrentMonth.getWeekday();
        int lastDaySolarWeek = lastDayOfCurrentMonth.getWeekday();

        List<CalendarDate> oRows = new ArrayList<>();

        if (weekMode == 301) {
            // Mode 301 example: a 30-day month whose day 1 is weekday 3 gets 2 leading cells (the
            // previous month's last two days); day 30 falls on weekday 4, so 3 trailing cells
            // follow, 35 in all.
            int prevDays = firstDaySolarWeek  - 1;
            for (int iIndex = 0; iIndex < prevDays; iIndex++) {
                CalendarDate day = new CalendarDate(prevDay.getYear(), prevDay.getMonth(), prevMonthDays - (prevDays- iIndex - 1));
                oRows.add(day);
            }

            for (int iIndex = 0; iIndex < currentMonthDays; iIndex++) {
                CalendarDate oDay = new CalendarDate(solar.getYear(), solar.getMonth(), iIndex + 1);
                oRows.add(oDay);
            }

            int iNeedNextDays = 7 - lastDaySolarWeek;
            for (int iIndex = 0; iIndex < iNeedNextDays; iIndex++) {
                CalendarDate day = new CalendarDate(nextDay.getYear(), nextDay.getMonth(), iIndex + 1);
                oRows.add(day);

            }
        }
        else{

            // Weekday 7 already starts a row, so it needs no leading cells; a first day on weekday
            // 3 takes 3 cells from the previous month's end.
            if(firstDaySolarWeek != 7){
                for (int iIndex = 0; iIndex < firstDaySolarWeek; iIndex++) {
                    CalendarDate day = new CalendarDate(prevDay.getYear(), prevDay.getMonth(), prevMonthDays - (firstDaySolarWeek - iIndex - 1));
                    oRows.add(day);
                }
            }

            for (int iIndex = 0; iIndex < currentMonthDays; iIndex++) {
                CalendarDate oDay = new CalendarDate(solar.getYear(), solar.getMonth(), iIndex + 1);
                oRows.add(oDay);
            }

            // Rows end on weekday 6, so a last day on 7 needs 6 more cells and a last day on 4
            // needs 2; the same 30-day example again yields 35 cells.
            int iNeedNextDays = 0;
            if(lastDaySolarWeek == 7){
                iNeedNextDays = 6;
            }else{
                iNeedNextDays = 6 - lastDaySolarWeek;
            }
            for (int iIndex = 0; iIndex < iNeedNextDays; iIndex++) {
                CalendarDate day = new CalendarDate(nextDay.getYear(), nextDay.getMonth(), iIndex + 1);
                oRows.add(day);
            }
        }

        //if size == 28,add another full week
        if(oRows.size() == 28){
            for (int iIndex = 0; iIndex < 7; iIndex++){
                CalendarDate oDay = new CalendarDate(nextDay.getYear(), nextDay.getMonth(), iIndex+1);
                oRows.add(oDay);
            }
        }

        // grid size alignment
        if (forChart) {

            // Charts get 42 cells. A grid ending on the month's last day adds next month's days 1
            // to 7. Otherwise numbering continues after the last trailing day, e.g. trailing days
            // ending on the 3rd add days 4 to 10.
            if (oRows.size() == 35) {

                CalendarDate last = oRows.get(oRows.size() - 1);
                int iLastDay = last.getDay();

                if (iLastDay == currentMonthDays) {
                    for (int iIndex = 0; iIndex < 7; iIndex++) {
                        CalendarDate oDay = new CalendarDate(nextDay.getYear(), nextDay.getMonth(), iIndex + 1);
                        oRows.add(oDay);
                    }
                }
                else {

                    for (int iIndex = 0; iIndex < 7; iIndex++) {
                        CalendarDate oDay = new CalendarDate(nextDay.getYear(), nextDay.getMonth(), iLastDay + iIndex + 1);
                        oRows.add(oDay);
                    }
                }
            }
        }

        return oRows;
    }

    public static List<String> getWeekNames() {
        return LunarNameTable.weekNames;
    }

    public static List<String> getLunarNames() {
        return LunarNameTable.lunarNames;
    }

}
