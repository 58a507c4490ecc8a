/*
 * Converts a solar date to lunar text. The date is handed to the platform's ChineseCalendar, and
 * its numeric fields are mapped through the name tables into a LunarDate inside a Result.
 */
package app.core;

import android.icu.util.ChineseCalendar;

import org.joda.time.LocalDate;

/**
 * Turns a solar date into its Chinese lunar date, with the platform's Chinese calendar.
 */
public class LunarConverter {

    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    public static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    public static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * What a solar date converts to.
     */
    public static class Result {
        public final LunarDate lunar;

        public Result(LunarDate lunar) {
            this.lunar = lunar;
        }
    }

    public static Result convert(LocalDate date) {
        ChineseCalendar calendar = new ChineseCalendar(date.toDate());
        // YEAR is the year within the 60-year cycle, counted from 1. For example, cycleYear 41
        // gives (40 % 10) = 0 for 甲 and (40 % 12) = 4 for 辰, so the year is 甲辰 and the animal 龙.
        int cycleYear = calendar.get(ChineseCalendar.YEAR);
        // MONTH counts from 0, so it indexes MONTHS directly. A leap month repeats its number and
        // is marked only by IS_LEAP_MONTH, which gives the 闰 prefix.
        int month = calendar.get(ChineseCalendar.MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);

        LunarDate lunar = new LunarDate();
        lunar.ganZhiYear = STEMS[(cycleYear - 1) % 10] + BRANCHES[(cycleYear - 1) % 12];
        lunar.zodiac = ANIMALS[(cycleYear - 1) % 12];
        lunar.lunarMonth = (leap ? "闰" : "") + MONTHS[month];
        lunar.lunarDay = dayName(day);
        return new Result(lunar);
    }

    /**
     * 1 → "初一", 10 → "初十", 15 → "十五", 20 → "二十", 21 → "廿一", 30 → "三十".
     */
    public static String dayName(int day) {
        // The formula would give "十十" for day 10 and "廿十" for day 20, so these days are returned
        // before it. Day 23 gives DAY_TENS[2] + DAY_UNITS[2], which is "廿三".
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
