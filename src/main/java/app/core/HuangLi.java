package app.core;

/**
 * One day of the almanac (huang li). The first group of fields are the columns of the HuangLi
 * table (HuangLiDaoImpl); the second group is what the calendar page shows, filled from them by
 * HuangLiRepository.
 */
public class HuangLi {
    public int id;
    public String gregorianDate;
    public String lunarDate;
    public String lunarFestival;
    public String festival;
    public String fitness;
    public String taboo;
    public String shenwei;
    public String taishen;
    public String chongsha;
    public String suisha;
    public String wuxingJiazi;
    public String wuxingNayear;
    public String wuxingNamonth;
    public String xingsu;
    public String pengzu;
    public String jianshen;
    public String tiangandizhiYear;
    public String tiangandizhiMonth;
    public String tiangandizhiDay;
    public String lmonthName;
    public String shengxiao;
    public String lubarMonth;
    public String lunarDay;
    public String jieqi;

    public String year;
    public String month;
    public String day;
    public String ganZhiYear;
    public String ganZhiMonth;
    public String ganZhiDay;
    public String yi;
    public String ji;
    public String jishenyiqu;
    public String xiongshen;
}
