/*
 * Callback that receives the calendar view, its new and previous positions, and both all and
 * checked dates.
 */
package app.core;

import com.necer.calendar.BaseCalendar;

import java.util.List;

public interface CalendarChangeListener {


    void onCalendarChanged(BaseCalendar baseCalendar, int pos, int localLastPos, List<CalendarDate> data, List<CalendarDate> checkedData);
}
