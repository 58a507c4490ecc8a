/*
 * Declares the drawing hooks a calendar view calls for each day cell: the day itself, its
 * background and foreground given the selected days, and annotations given the available days,
 * plus a whole-calendar hook with position indices.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.necer.view.CalendarView;

import java.util.List;

public interface CalendarDecorator {

	void drawDay(Canvas canvas, RectF rectf, CalendarDay day);

	void drawDayBackground(Canvas canvas, RectF rectf, CalendarDay day, List<CalendarDay> selectDays);

	void drawDayForeground(Canvas canvas, RectF rectf, CalendarDay day, List<CalendarDay> selectDays);

	void drawDayAnnotation(Canvas canvas, RectF rectf, CalendarDay day, List<CalendarDay> availableDays);

	void drawCalendar(CalendarView calendarView, Canvas canvas, RectF rectf, CalendarDay calendar, int localPosition, int holidayLocalPosition);
}
