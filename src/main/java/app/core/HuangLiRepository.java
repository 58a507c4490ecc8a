package app.core;

import android.content.Context;

import com.cyrelor.word.modules.mirror.HuangLiDatabase;

/**
 * Looks a day up in the almanac database (HuangLiDatabase, file huangli.db, table HuangLi, one row
 * per day keyed by gregoriandate "yyyy-MM-dd 00:00:00") and fills what the calendar page shows.
 * When the database holds no row for the day there is no almanac and query answers null.
 */
public class HuangLiRepository {

    public static HuangLi query(Context context, String gregorianDate) {
        if (gregorianDate == null) {
            return null;
        }
        try {
            HuangLi h = HuangLiDatabase.getInstance(context).huangLiDao().findByGregorianDate(gregorianDate);
            if (h == null) {
                return null;
            }
            // "2024-03-09 00:00:00" gives year "2024", month "03", day "09".
            String date = h.gregorianDate == null ? gregorianDate : h.gregorianDate;
            if (date.length() >= 10) {
                h.year = date.substring(0, 4);
                h.month = date.substring(5, 7);
                h.day = date.substring(8, 10);
            }
            h.ganZhiYear = h.tiangandizhiYear;
            h.ganZhiMonth = h.tiangandizhiMonth;
            h.ganZhiDay = h.tiangandizhiDay;
            h.yi = h.fitness;
            h.ji = h.taboo;
            // The table keeps the lucky gods' directions under shenwei and the day's spirit under
            // jianshen; they fill the page's lucky and unlucky god lines.
            h.jishenyiqu = h.shenwei;
            h.xiongshen = h.jianshen;
            return h;
        } catch (Exception e) {
            AppLogger.log("HuangLiRepository", "query failed: " + e.getMessage());
            return null;
        }
    }
}
