import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the almanac asset (huangli.db, the file named by the argument): the HuangLi table of
 * HuangLiDatabase_Impl with one row a day from 2020-01-01 through 2035-12-31, computed by the
 * cn.6tail:lunar package, and room_master_table with the identity hash (user_version 1), so the
 * file opens like a database the app made itself. Every column comes from the package (festivals
 * and 节气 are empty on days without one); lists (宜, 忌, festivals) are space-separated. The rows go as
 * SQL to python3's sqlite3. Usage (the source is UTF-8):
 * java -Dfile.encoding=UTF-8 -cp lunar-1.6.3.jar tools/HuangLiTable.java OUT_FILE
 */
public class HuangLiTable {

    public static void main(String[] args) throws Exception {
        Process sqlite = new ProcessBuilder("python3", "-c",
                "import sqlite3,sys; sqlite3.connect(sys.argv[1]).executescript(sys.stdin.buffer.read().decode())", args[0])
                .inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
        PrintStream out = new PrintStream(sqlite.getOutputStream(), false, StandardCharsets.UTF_8);
        out.println("PRAGMA page_size = 4096;");
        out.println("PRAGMA user_version = 1;");
        out.println("DROP TABLE IF EXISTS `HuangLi`;");
        out.println("DROP TABLE IF EXISTS room_master_table;");
        out.println("CREATE TABLE `HuangLi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gregoriandate` TEXT, `lunardate` TEXT, `lunar_festival` TEXT, `festival` TEXT, `fitness` TEXT, `taboo` TEXT, `shenwei` TEXT, `taishen` TEXT, `chongsha` TEXT, `suisha` TEXT, `wuxingjiazi` TEXT, `wuxingnayear` TEXT, `wuxingnamonth` TEXT, `xingsu` TEXT, `pengzu` TEXT, `jianshen` TEXT, `tiangandizhiyear` TEXT, `tiangandizhimonth` TEXT, `tiangandizhiday` TEXT, `lmonthname` TEXT, `shengxiao` TEXT, `lubarmonth` TEXT, `lunarday` TEXT, `jieqi` TEXT);");
        out.println("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);");
        out.println("INSERT INTO room_master_table (id,identity_hash) VALUES(42, '4795ca82645bce446202856e29bb562e');");
        out.println("BEGIN;");
        int id = 1;
        for (Solar day = Solar.fromYmd(2020, 1, 1); day.getYear() <= 2035; day = day.next(1)) {
            Lunar lunar = day.getLunar();
            String month = lunar.getMonthInChinese() + "月";
            String[] row = { // in the table's column order, gregoriandate to jieqi
                    day.toYmd() + " 00:00:00",
                    month + lunar.getDayInChinese(),
                    join(lunar.getFestivals()),
                    join(day.getFestivals()),
                    join(lunar.getDayYi()),
                    join(lunar.getDayJi()),
                    "喜神" + lunar.getDayPositionXiDesc() + " 福神" + lunar.getDayPositionFuDesc() + " 财神" + lunar.getDayPositionCaiDesc(),
                    lunar.getDayPositionTai(),
                    "冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan() + lunar.getDayChong() + ")煞" + lunar.getDaySha(),
                    // the day's 煞 direction, as the almanac's 岁煞 line gives it
                    "岁煞" + lunar.getDaySha(),
                    // the element of the day's 纳音 (平地木 gives 木); the year's and month's 纳音 follow whole
                    lunar.getDayNaYin().substring(2),
                    lunar.getYearNaYin(),
                    lunar.getMonthNaYin(),
                    lunar.getXiu() + lunar.getZheng() + lunar.getAnimal(),
                    lunar.getPengZuGan() + " " + lunar.getPengZuZhi(),
                    lunar.getZhiXing(),
                    lunar.getYearInGanZhi(),
                    lunar.getMonthInGanZhi(),
                    lunar.getDayInGanZhi(),
                    lunar.getSeason(),
                    lunar.getYearShengXiao(),
                    month,
                    lunar.getDayInChinese(),
                    lunar.getJieQi(),
            };
            StringBuilder values = new StringBuilder().append(id++);
            for (String value : row) {
                values.append(", '").append(value.replace("'", "''")).append('\'');
            }
            out.println("INSERT INTO `HuangLi` VALUES (" + values + ");");
        }
        out.println("COMMIT;");
        out.println("VACUUM;");
        out.close();
        System.exit(sqlite.waitFor());
    }

    static String join(List<String> list) {
        return String.join(" ", list);
    }
}
