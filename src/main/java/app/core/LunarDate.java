package app.core;

/**
 * A day of the Chinese lunar calendar as text: month ("正月", "闰四月", "腊月"), day ("初一",
 * "廿三"), the year's animal ("龙") and the year's stem-branch name ("甲辰").
 */
public class LunarDate {
    public String lunarMonth;
    public String lunarDay;
    public String zodiac;
    public String ganZhiYear;
}
