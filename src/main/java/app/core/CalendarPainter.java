/*
 * Each of the three library callbacks picks a text colour, a selection flag and an alpha, then
 * hands off to drawDay. drawDay paints the circle first, then the day number, the lunar text and
 * the mark, so the text lands on top of the circle. The holiday and workday sets are state shared
 * between setHolidays and every draw. Offsets come from the display density, which is read once in
 * the constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws the day cells of the calendar page: the day number with its lunar day under it (the
 * month name on the 1st of a lunar month), a filled circle on the selected day, today in red,
 * and a "休" or "班" mark on public holidays and adjusted working days.
 */
public class CalendarPainter implements com.necer.painter.CalendarPainter {

    public final View calendar;
    public final float density;
    public final Paint solarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keys use the yyyy-MM-dd form that drawDay builds from each LocalDate.
     */
    public final Set<String> holidays = new HashSet<>();
    public final Set<String> workdays = new HashSet<>();

    public CalendarPainter(Context context, View calendar) {
        this.calendar = calendar;
        this.density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        solarPaint.setTextAlign(Paint.Align.CENTER);
        // Text sizes use scaledDensity, so they follow the user's font-size setting; margins use
        // plain density.
        solarPaint.setTextSize(17 * scaled);
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setTextSize(10 * scaled);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(9 * scaled);
        circlePaint.setColor(Color.parseColor("#E94A3C"));
    }

    /**
     * Dates are "yyyy-MM-dd"; the page is redrawn with the new marks.
     */
    public void setHolidays(List<String> holidayList, List<String> workDayList) {
        // Both sets are cleared first, so each call replaces the marks rather than adding to them.
        // A null list leaves its set empty.
        holidays.clear();
        workdays.clear();
        if (holidayList != null) holidays.addAll(holidayList);
        if (workDayList != null) workdays.addAll(workDayList);
        calendar.invalidate();
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), Color.parseColor("#E94A3C"), 255);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), Color.parseColor("#333333"), 255);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        // Days of the previous or next month are never drawn as selected, and they use alpha 90 of
        // 255, so they look faded.
        drawDay(canvas, rectF, localDate, false, Color.parseColor("#333333"), 90);
    }

    public void drawDay(Canvas canvas, RectF rect, LocalDate date, boolean selected, int textColor, int alpha) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        if (selected) {
            circlePaint.setAlpha(alpha);
            // The circle fits the smaller side of the cell, less 2dp: a 100 by 80 px cell at
            // density 2 gets radius 40 - 4 = 36.
            canvas.drawCircle(cx, cy, Math.min(rect.width(), rect.height()) / 2 - 2 * density, circlePaint);
        }
        int color = selected ? Color.WHITE : textColor;
        solarPaint.setColor(color);
        solarPaint.setAlpha(alpha);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - 1 * density, solarPaint);

        LunarDate lunar = LunarConverter.convert(date).lunar;
        lunarPaint.setColor(selected ? Color.WHITE : Color.parseColor("#999999"));
        lunarPaint.setAlpha(alpha);
        String lunarText = "初一".equals(lunar.lunarDay) ? lunar.lunarMonth : lunar.lunarDay;
        // The lunar line sits one text height plus 1dp below the centre, under the day number,
        // whose baseline is 1dp above the centre.
        canvas.drawText(lunarText, cx, cy + lunarPaint.getTextSize() + 1 * density, lunarPaint);

        String key = date.toString("yyyy-MM-dd");
        if (holidays.contains(key) || workdays.contains(key)) {
            // A date found in both sets counts as a holiday: it gets a green 休, not a red 班.
            boolean off = holidays.contains(key);
            markPaint.setColor(off ? Color.parseColor("#1FB36B") : Color.parseColor("#E94A3C"));
            markPaint.setAlpha(alpha);
            // The mark is drawn near the top-right corner, inset from the right edge by one mark
            // text size.
            canvas.drawText(off ? "休" : "班", rect.right - markPaint.getTextSize(),
                    rect.top + markPaint.getTextSize() + 2 * density, markPaint);
        }
    }
}
