package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Looks a day up in the almanac database (huangli.db, table HuangLi, one row per day keyed by
 * gregoriandate "yyyy-MM-dd 00:00:00"). The database is not built by the app: when it is absent,
 * or holds no row for the day, there is no almanac and query answers null.
 */
public class HuangLiRepository {

    public static final String DATABASE = "huangli.db";

    public static HuangLi query(Context context, String gregorianDate) {
        File file = context.getDatabasePath(DATABASE);
        if (gregorianDate == null || !file.exists()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("SELECT * FROM HuangLi WHERE gregoriandate = ?", new String[]{gregorianDate});
            if (!cursor.moveToFirst()) {
                return null;
            }
            HuangLi h = new HuangLi();
            h.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            h.gregorianDate = text(cursor, "gregoriandate");
            h.lunarDate = text(cursor, "lunardate");
            h.lunarFestival = text(cursor, "lunar_festival");
            h.festival = text(cursor, "festival");
            h.fitness = text(cursor, "fitness");
            h.taboo = text(cursor, "taboo");
            h.shenwei = text(cursor, "shenwei");
            h.taishen = text(cursor, "taishen");
            h.chongsha = text(cursor, "chongsha");
            h.suisha = text(cursor, "suisha");
            h.wuxingJiazi = text(cursor, "wuxingjiazi");
            h.wuxingNayear = text(cursor, "wuxingnayear");
            h.wuxingNamonth = text(cursor, "wuxingnamonth");
            h.xingsu = text(cursor, "xingsu");
            h.pengzu = text(cursor, "pengzu");
            h.jianshen = text(cursor, "jianshen");
            h.tiangandizhiYear = text(cursor, "tiangandizhiyear");
            h.tiangandizhiMonth = text(cursor, "tiangandizhimonth");
            h.tiangandizhiDay = text(cursor, "tiangandizhiday");
            h.lmonthName = text(cursor, "lmonthname");
            h.shengxiao = text(cursor, "shengxiao");
            h.lubarMonth = text(cursor, "lubarmonth");
            h.lunarDay = text(cursor, "lunarday");
            h.jieqi = text(cursor, "jieqi");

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
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
    }

    public static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
