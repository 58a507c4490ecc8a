package com.cyrelor.word.bean;

import java.util.List;

/**
 * The public-holiday list read from the app's assets: each entry is a "yyyy-MM-dd" date that is
 * either a day off (holiday true) or an adjusted working day (holiday false).
 */
public class HolidayJson {

    public List<HolidayBean> holiday;

    public List<HolidayBean> getHoliday() {
        return holiday;
    }

    public static class HolidayBean {
        public String date;
        public boolean holiday;

        public String getDate() {
            return date;
        }

        public boolean isHoliday() {
            return holiday;
        }
    }
}
