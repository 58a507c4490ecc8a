/*
 * Reads the NCalendar XML attributes of a view into a fresh CalendarAttributes object in a single
 * pass. Each value comes from the styled TypedArray and falls back to a default when the attribute
 * is absent. Colors fall back to app color resources, sizes to sp or dp values passed through
 * CalendarUtils, and flags and codes to literal constants. The TypedArray is recycled once every
 * value has been copied out, so the returned object holds no link to it.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.necer.R;

public class CalendarAttrParser {

    /**
     * Returns a new object on each call; nothing is cached between views.
     */
    public static CalendarAttributes readAttributes(Context context, AttributeSet attrs) {

        CalendarAttributes calendarAttributes = new CalendarAttributes();
        // Must be released with recycle once reading is done, so every get call below has to
        // happen before that.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);

        calendarAttributes.solarTextColor = ta.getColor(R.styleable.NCalendar_solarTextColor, context.getResources().getColor(R.color.solarTextColor));
        // The selected solar color defaults to the same resource as the plain solar color, so the
        // two read equal unless the XML sets one; the lunar pair below works the same way.
        calendarAttributes.selectSolarColor = ta.getColor(R.styleable.NCalendar_selectSolarTextColorColor, context.getResources().getColor(R.color.solarTextColor));
        calendarAttributes.todaySolarTextColor = ta.getColor(R.styleable.NCalendar_todaySolarTextColor, context.getResources().getColor(R.color.todaySolarTextColor));
        calendarAttributes.todaySelectSolarColor = ta.getColor(R.styleable.NCalendar_todaySolarSelectTextColor, context.getResources().getColor(R.color.white));

        calendarAttributes.lunarTextColor = ta.getColor(R.styleable.NCalendar_lunarTextColor, context.getResources().getColor(R.color.lunarTextColor));
        calendarAttributes.selectLunarTextColor = ta.getColor(R.styleable.NCalendar_selectLunarTextColor, context.getResources().getColor(R.color.lunarTextColor));
        calendarAttributes.solarHolidayTextColor = ta.getColor(R.styleable.NCalendar_solarHolidayTextColor, context.getResources().getColor(R.color.solarHolidayTextColor));
        calendarAttributes.lunarHolidayTextColor = ta.getColor(R.styleable.NCalendar_lunarHolidayTextColor, context.getResources().getColor(R.color.lunarHolidayTextColor));
        calendarAttributes.solarTermTextColor = ta.getColor(R.styleable.NCalendar_solarTermTextColor, context.getResources().getColor(R.color.solarTermTextColor));
        calendarAttributes.selectCircleColor = ta.getColor(R.styleable.NCalendar_selectCircleColor, context.getResources().getColor(R.color.selectCircleColor));

        // getDimension returns a float pixel size already converted from the unit written in XML;
        // the defaults go through CalendarUtils.spToPx or dipToPx before being used.
        calendarAttributes.solarTextSize = ta.getDimension(R.styleable.NCalendar_solarTextSize, CalendarUtils.spToPx(context, 18.0F));
        calendarAttributes.lunarTextSize = ta.getDimension(R.styleable.NCalendar_lunarTextSize, CalendarUtils.spToPx(context, 10.0F));
        calendarAttributes.lunarDistance = ta.getDimension(R.styleable.NCalendar_lunarDistance, CalendarUtils.dipToPx(context, 15));
        calendarAttributes.holidayDistance = ta.getDimension(R.styleable.NCalendar_holidayDistance, CalendarUtils.dipToPx(context, 15));
        calendarAttributes.holidayTextSize = ta.getDimension(R.styleable.NCalendar_holidayTextSize, CalendarUtils.spToPx(context, 10.0F));
        calendarAttributes.selectCircleRadius = ta.getDimension(R.styleable.NCalendar_selectCircleRadius, CalendarUtils.dipToPx(context, 22));
        calendarAttributes.showLunar = ta.getBoolean(R.styleable.NCalendar_isShowLunar, true);

        calendarAttributes.pointSize = ta.getDimension(R.styleable.NCalendar_pointSize, CalendarUtils.dipToPx(context, 2));
        calendarAttributes.pointDistance = ta.getDimension(R.styleable.NCalendar_pointDistance, CalendarUtils.dipToPx(context, 18));
        calendarAttributes.pointColor = ta.getColor(R.styleable.NCalendar_pointColor, context.getResources().getColor(R.color.pointColor));
        calendarAttributes.hollowCircleColor = ta.getColor(R.styleable.NCalendar_hollowCircleColor, context.getResources().getColor(R.color.hollowCircleColor));
        calendarAttributes.hollowCircleStroke = ta.getDimension(R.styleable.NCalendar_hollowCircleStroke, CalendarUtils.dipToPx(context, 1));

        // The cast to int truncates any fractional pixel, e.g. 787.5 becomes 787; both heights are
        // cast this way, while the other dimensions are stored without the cast.
        calendarAttributes.calendarHeight = (int) ta.getDimension(R.styleable.NCalendar_calendarHeight, CalendarUtils.dipToPx(context, 300));
        calendarAttributes.stretchCalendarHeight = (int) ta.getDimension(R.styleable.NCalendar_stretchCalendarHeight, CalendarUtils.dipToPx(context, 450));
        // getInt reads raw integers, so duration, the alpha values and the location codes below
        // are stored exactly as written, with no range check. alphaColor and disabledDayAlpha are
        // read as ints, not as color values.
        calendarAttributes.duration = ta.getInt(R.styleable.NCalendar_duration, 240);
        calendarAttributes.showHoliday = ta.getBoolean(R.styleable.NCalendar_isShowHoliday, true);
        calendarAttributes.holidayColor = ta.getColor(R.styleable.NCalendar_holidayColor, context.getResources().getColor(R.color.holidayColor));
        calendarAttributes.workdayColor = ta.getColor(R.styleable.NCalendar_workdayColor, context.getResources().getColor(R.color.workdayColor));
        calendarAttributes.todayCheckedTextColor = ta.getColor(R.styleable.NCalendar_todaySelectContrastColor, context.getResources().getColor(R.color.white));
        calendarAttributes.calendarBackground = ta.getColor(R.styleable.NCalendar_bgCalendarColor, context.getResources().getColor(R.color.white));
        // These defaults are opaque int codes, stored here without interpretation or validation.
        calendarAttributes.firstDayOfWeek = ta.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        calendarAttributes.pointLocation = ta.getInt(R.styleable.NCalendar_pointLocation, 200);
        // The default comes from ReportPeriod.MONTH's code rather than from a literal, so it
        // follows that enum.
        calendarAttributes.defaultCalendar = ta.getInt(R.styleable.NCalendar_defaultCalendar, ReportPeriod.MONTH.getCode());
        calendarAttributes.holidayLocation = ta.getInt(R.styleable.NCalendar_holidayLocation, 400);
        calendarAttributes.alphaColor = ta.getInt(R.styleable.NCalendar_alphaColor, 90);
        calendarAttributes.disabledDayAlpha = ta.getInt(R.styleable.NCalendar_disabledAlphaColor, 50);
        // getString returns null when the attribute is absent, so disabledDayTextStr may be null;
        // there is no fallback.
        calendarAttributes.disabledDayTextStr = ta.getString(R.styleable.NCalendar_disabledString);

        calendarAttributes.stretchTextSize = ta.getDimension(R.styleable.NCalendar_stretchTextSize, CalendarUtils.spToPx(context, 10.0F));
        calendarAttributes.stretchTextDistance = ta.getDimension(R.styleable.NCalendar_stretchTextDistance, CalendarUtils.dipToPx(context, 32));
        calendarAttributes.stretchTextColor = ta.getColor(R.styleable.NCalendar_stretchTextColor, context.getResources().getColor(R.color.stretchTextColor));
        // allMonthSixLine and showNumberBackground default to false, while showLunar, showHoliday
        // and lastNextMonthClickEnable default to true.
        calendarAttributes.allMonthSixLine = ta.getBoolean(R.styleable.NCalendar_isAllMonthSixLine, false);

        calendarAttributes.showNumberBackground = ta.getBoolean(R.styleable.NCalendar_isShowNumberBackground, false);

        // The 260sp default is far larger than the other text-size defaults, which range from 10sp
        // to 18sp.
        calendarAttributes.numberBackgroundTextSize = ta.getDimension(R.styleable.NCalendar_numberBackgroundTextSize, CalendarUtils.spToPx(context, 260.0F));
        calendarAttributes.numberBackgroundTextColor = ta.getColor(R.styleable.NCalendar_numberBackgroundTextColor, context.getResources().getColor(R.color.todaySolarTextColor));
        calendarAttributes.numberBackgroundAlpha = ta.getInt(R.styleable.NCalendar_numberBackgroundAlphaColor, 50);


        calendarAttributes.lastNextMonthClickEnable = ta.getBoolean(R.styleable.NCalendar_isLastNextMonthClickEnable, true);


        // Recycling after the last read returns the array to the system pool; reading from ta
        // after this point is not allowed.
        ta.recycle();
        return calendarAttributes;
    }
}
