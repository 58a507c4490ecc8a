/*
 * Stand-in for com.necer.listener.OnCalendarChangedListener of the ncalendar library (not served
 * on Maven Central): told the shown year and month and the selected date (or null) whenever the
 * page or the selection of a calendar changes.
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
