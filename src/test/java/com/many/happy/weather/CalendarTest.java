/*
 * Robolectric tests of CalendarActivity: the month view opened from the home function tab, the
 * date picker that moves it to a chosen day, and the lunar and almanac texts it then shows.
 * Expected texts for today are computed from LunarConverter and the current date, while fixed
 * dates are compared with literal strings. The pick helper drives the picker: open it from the
 * title, set the three wheels, confirm, and check that it has closed.
 */
package com.many.happy.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrelor.word.modules.mirror.CalendarActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.CalendarPainter;
import app.core.LunarConverter;
import app.core.LunarDate;

/** Calendar page: the month view with lunar days and holidays, a picked day's almanac, lunar dates. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void monthViewShowsTodayAndAPickedDayShowsItsAlmanac() throws Exception {
        // Reuses the home-screen tap helper with the calendar card; its weather server is already
        // closed when the page is built.
        Intent intent = BoostTest.openFromFunctionTab(R.id.function_calendar);
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        CalendarActivity page = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // Lets the page run its posted updates so the texts describe the opening date.
        ShadowLooper.idleMainLooper();

        // The page opens on today, so the expected title and lunar texts are derived from the
        // current date, not fixed.
        LocalDate today = new LocalDate();
        LunarDate lunar = LunarConverter.convert(today).lunar;
        assertEquals(today.toString("yyyy年MM月"), text(page.titleText));
        // The lunar text is the month and day strings joined with no separator.
        assertEquals(lunar.lunarMonth + lunar.lunarDay, text(page.lunarText));
        assertEquals("当天", text(page.dateDiffText));
        // assets/holiday.json marks the days off and the adjusted working days on the month page
        CalendarPainter painter = (CalendarPainter) page.calendarView.getCalendarPainter();
        // The holiday and workday sets hold yyyy-MM-dd strings.
        assertTrue(painter.holidays.contains("2025-01-29"));
        assertTrue(painter.workdays.contains("2025-01-26"));

        // After a pick, the year text shows a four-digit year, two-digit month and two-digit day.
        pick(page, 2025, 1, 29);
        assertEquals("2025年01月29日", text(page.yearText));
        assertEquals("正月初一", text(page.lunarText));
        // the day's row of the almanac database (assets/huangli.db, a row a day 2020-2035)
        assertEquals("祭祀 斋醮 纳财 捕捉 畋猎", text(page.yiText));
        assertEquals("嫁娶 开市 入宅 安床 破土 安葬", text(page.jiText));
        assertEquals("乙巳 丁丑 戊戌", text(page.wuxingText));
        assertEquals("冲龙(壬辰)煞北", text(page.chongshaText));
        assertEquals("戊不受田田主不祥 戌不吃犬作怪上床", text(page.pengzuText));

        // two ordinary days, each with its own almanac
        pick(page, 2025, 3, 18);
        // Fields not checked for this day are left unasserted.
        assertEquals("二月十九", text(page.lunarText));
        assertEquals("嫁娶 祭祀 出行 冠笄 立券 交易 进人口 开市 移徙 修造 动土 安床 入殓 移柩 破土", text(page.yiText));
        assertEquals("开光 作灶 斋醮 安葬", text(page.jiText));
        assertEquals("乙巳 己卯 丙戌", text(page.wuxingText));
        assertEquals("喜神西南 福神西北 财神西南", text(page.jishenText));
        assertEquals("月煞 月虚 四击 天牢", text(page.xiongshenText));
        // A 2026 date, still inside the almanac database's range.
        pick(page, 2026, 6, 9);
        assertEquals("四月廿四", text(page.lunarText));
        assertEquals("开市 交易 立券 纳财 栽种 安床 拆卸 修造 动土 上梁 入殓 安葬 破土 除服 成服", text(page.yiText));
        assertEquals("嫁娶 出火 伐木 祭祀 入宅 移徙 纳畜 探病", text(page.jiText));
        assertEquals("丙午 甲午 甲寅", text(page.wuxingText));
        assertEquals("冲猴(戊申)煞北", text(page.chongshaText));
    }

    static void pick(CalendarActivity page, int year, int month, int day) {
        // Clicking the title opens the picker; the assertion fails here if it does not.
        page.titleLayout.performClick();
        assertTrue(page.pickerView.isShowing());
        // Wheels are set year, month, day; months are 1-based, as (2025, 1, 29) gives 2025-01-29.
        page.pickerView.yearWheel.setValue(year);
        page.pickerView.monthWheel.setValue(month);
        page.pickerView.dayWheel.setValue(day);
        // Confirm takes the wheel values and closes the picker.
        page.pickerView.contentView.findViewById(com.zendeza.mediation.tt.R.id.confirm_tv).performClick();
        // Runs the callbacks posted by confirm so the page's texts are updated before the caller
        // checks them.
        ShadowLooper.idleMainLooper();
        assertFalse(page.pickerView.isShowing());
    }

    @Test
    public void knownDatesShowTheirLunarDates() {
        // Built directly from a plain intent, without the home screen or weather server.
        CalendarActivity page = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        String[][] dates = {
                {"2025-01-29", "正月初一"}, // Spring Festival
                {"2024-02-09", "腊月三十"}, // New Year's Eve of a 30-day twelfth month
                {"2023-03-22", "闰二月初一"}, // leap second month of 2023
                {"2025-10-06", "八月十五"}, // Mid-Autumn Festival
        };
        for (String[] date : dates) {
            // jumpDate takes a yyyy-MM-dd string; the looper pass then updates the lunar text.
            page.calendarView.jumpDate(date[0]);
            ShadowLooper.idleMainLooper();
            // The date is the assertion message, so a failure names the row.
            assertEquals(date[0], date[1], text(page.lunarText));
        }
        // The converter's zodiac and ganZhiYear fields are checked for the same leap-month date.
        LunarDate lunar = LunarConverter.convert(new LocalDate("2023-03-22")).lunar;
        assertEquals("兔", lunar.zodiac);
        assertEquals("癸卯", lunar.ganZhiYear);
    }
}
