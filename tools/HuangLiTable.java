import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the almanac asset (huangli.db, the file named by the argument): the HuangLi table of
 * HuangLiDatabase_Impl with one row a day from 2020-01-01 through 2035-12-31, computed by the
 * cn.6tail:lunar package, and room_master_table with the identity hash (user_version 1), so the
 * file opens like a database the app made itself. Every column but 岁煞 (which the package lacks) comes
 * from the package (festivals and 节气 are empty on days without one); lists (宜, 忌, 凶神, festivals)
 * are space-separated; jianshen holds the day's 凶神, which the calendar shows on its 凶神 line.
 * The rows go to python3's sqlite3. Usage (the source is UTF-8):
 * java -Dfile.encoding=UTF-8 -cp lunar-1.6.3.jar tools/HuangLiTable.java OUT_FILE
 */
public class HuangLiTable {

    /** The schema, as HuangLiDatabase_Impl creates it, and the database version the app opens. */
    static final String SCHEMA = "PRAGMA page_size = 4096; PRAGMA user_version = 1;"
            + " DROP TABLE IF EXISTS `HuangLi`; DROP TABLE IF EXISTS room_master_table;"
            + " CREATE TABLE `HuangLi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gregoriandate` TEXT, `lunardate` TEXT, `lunar_festival` TEXT, `festival` TEXT, `fitness` TEXT, `taboo` TEXT, `shenwei` TEXT, `taishen` TEXT, `chongsha` TEXT, `suisha` TEXT, `wuxingjiazi` TEXT, `wuxingnayear` TEXT, `wuxingnamonth` TEXT, `xingsu` TEXT, `pengzu` TEXT, `jianshen` TEXT, `tiangandizhiyear` TEXT, `tiangandizhimonth` TEXT, `tiangandizhiday` TEXT, `lmonthname` TEXT, `shengxiao` TEXT, `lubarmonth` TEXT, `lunarday` TEXT, `jieqi` TEXT);"
            + " CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);";

    /** Reads the rows, a line each with tab-separated values, and inserts them as parameters. */
    static final String WRITER = "import sqlite3, sys\n"
            + "db = sqlite3.connect(sys.argv[1])\n"
            + "db.executescript(sys.argv[2])\n"
            + "db.execute('INSERT INTO room_master_table (id,identity_hash) VALUES(?, ?)', (42, '4795ca82645bce446202856e29bb562e'))\n"
            + "rows = [line.split('\\t') for line in sys.stdin.buffer.read().decode().splitlines()]\n"
            + "db.executemany('INSERT INTO `HuangLi` VALUES (' + ', '.join('?' * len(rows[0])) + ')', rows)\n"
            + "db.commit()\n"
            + "db.execute('VACUUM')\n";

    public static void main(String[] args) throws Exception {
        Process sqlite = new ProcessBuilder("python3", "-c", WRITER, args[0], SCHEMA)
                .inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
        PrintStream out = new PrintStream(sqlite.getOutputStream(), false, StandardCharsets.UTF_8);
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
                    "", // 岁煞: the package gives none
                    // the element of the day's 纳音 (平地木 gives 木); the year's and month's 纳音 follow whole
                    lunar.getDayNaYin().substring(2),
                    lunar.getYearNaYin(),
                    lunar.getMonthNaYin(),
                    lunar.getXiu() + lunar.getZheng() + lunar.getAnimal(),
                    lunar.getPengZuGan() + " " + lunar.getPengZuZhi(),
                    join(lunar.getDayXiongSha()), // jianshen: the page's 凶神 line
                    lunar.getYearInGanZhi(),
                    lunar.getMonthInGanZhi(),
                    lunar.getDayInGanZhi(),
                    lunar.getSeason(),
                    lunar.getYearShengXiao(),
                    month,
                    lunar.getDayInChinese(),
                    lunar.getJieQi(),
            };
            out.println((id++) + "\t" + String.join("\t", row));
        }
        out.close();
        System.exit(sqlite.waitFor());
    }

    static String join(List<String> list) {
        return String.join(" ", list);
    }
}
