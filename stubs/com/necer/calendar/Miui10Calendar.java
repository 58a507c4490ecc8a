/*
 * Stand-in for com.necer.calendar.Miui10Calendar of the ncalendar library (not served on Maven
 * Central): the MIUI-10 style calendar, here the month page of BaseCalendar. The month/week
 * folding of the library is not rebuilt: the calendar always shows whole months, so toMonth and
 * the stretch switch only record the wish.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends BaseCalendar {

    private boolean monthStretchEnable;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMonthStretchEnable(boolean monthStretchEnable) {
        this.monthStretchEnable = monthStretchEnable;
    }

    /**
     * Shows the whole month (the only state of this stand-in).
     */
    public void toMonth() {
        invalidate();
    }
}
