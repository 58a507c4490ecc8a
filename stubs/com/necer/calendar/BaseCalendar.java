/*
 * Stand-in for com.necer.calendar.BaseCalendar of the ncalendar library (not served on Maven
 * Central). A small working month calendar: a week-day header and six rows of days, Sunday first.
 * A tap selects a day, a sideways fling turns the month, jumpDate/toToday select a date; each
 * change is told to the OnCalendarChangedListener. The cells are drawn by the CalendarPainter,
 * the app's app.core.CalendarPainter (holiday marks, lunar days).
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCalendar extends View {

    private static final String[] WEEK_HEADER = {"日", "一", "二", "三", "四", "五", "六"};

    private LocalDate selectedDate;
    private LocalDate pageMonth;
    private OnCalendarChangedListener onCalendarChangedListener;
    private final CalendarPainter calendarPainter;
    private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float headerHeight;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDate = new LocalDate();
        pageMonth = selectedDate.withDayOfMonth(1);
        headerHeight = 32 * getResources().getDisplayMetrics().density;
        headerPaint.setColor(Color.GRAY);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        // The painter is always the app's app.core.CalendarPainter, built here with this view; the
        // ncalendar library cannot refer to an app's class, so there the painter is supplied
        // rather than fixed.
        calendarPainter = new app.core.CalendarPainter(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    select(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A sideways fling jumps to the next or previous month at once, with no sliding
                // page as the library's paged calendar shows.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    LocalDate month = pageMonth.plusMonths(velocityX < 0 ? 1 : -1);
                    LocalDate today = new LocalDate();
                    select(month.getYear() == today.getYear() && month.getMonthOfYear() == today.getMonthOfYear() ? today : month);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.onCalendarChangedListener = listener;
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    /**
     * Selects the "yyyy-MM-dd" date and shows its month.
     */
    public void jumpDate(String formatDate) {
        select(new LocalDate(formatDate));
    }

    private void select(LocalDate date) {
        selectedDate = date;
        pageMonth = date.withDayOfMonth(1);
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, pageMonth.getYear(), pageMonth.getMonthOfYear(), selectedDate);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Like the library, the first page is announced once the calendar is on screen, so a
        // listener set during onCreate hears it.
        post(new Runnable() {
            @Override
            public void run() {
                notifyChanged();
            }
        });
    }

    /**
     * The first cell of the page: the Sunday on or before the 1st of the month.
     */
    private LocalDate firstCell() {
        int dayOfWeek = pageMonth.getDayOfWeek() % 7; // Sunday 0 .. Saturday 6
        return pageMonth.minusDays(dayOfWeek);
    }

    private float rowHeight() {
        return (getHeight() - headerHeight) / 6f;
    }

    private LocalDate dateAt(float x, float y) {
        if (y < headerHeight || getWidth() == 0) {
            return null;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(5, (int) ((y - headerHeight) / rowHeight()));
        return firstCell().plusDays(row * 7 + column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (headerHeight + 6 * (width / 7f) * 0.8f);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics fm = headerPaint.getFontMetrics();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_HEADER[i], cellWidth * i + cellWidth / 2,
                    headerHeight / 2 - (fm.ascent + fm.descent) / 2, headerPaint);
        }
        if (calendarPainter == null) {
            return;
        }
        List<LocalDate> selected = Collections.singletonList(selectedDate);
        LocalDate today = new LocalDate();
        LocalDate date = firstCell();
        float rowHeight = rowHeight();
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                RectF rect = new RectF(column * cellWidth, headerHeight + row * rowHeight,
                        (column + 1) * cellWidth, headerHeight + (row + 1) * rowHeight);
                if (date.getMonthOfYear() != pageMonth.getMonthOfYear()) {
                    calendarPainter.onDrawLastOrNextMonth(canvas, rect, date, new ArrayList<>(selected));
                } else if (date.equals(today)) {
                    calendarPainter.onDrawToday(canvas, rect, date, new ArrayList<>(selected));
                } else {
                    calendarPainter.onDrawCurrentMonthOrWeek(canvas, rect, date, new ArrayList<>(selected));
                }
                date = date.plusDays(1);
            }
        }
    }
}
