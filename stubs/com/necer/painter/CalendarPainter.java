/*
 * Stand-in for com.necer.painter.CalendarPainter of the ncalendar library (not served on Maven
 * Central): draws one day cell of a calendar page, in the rectangle the calendar gives it.
 */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

import java.util.List;

public interface CalendarPainter {

    void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);
}
