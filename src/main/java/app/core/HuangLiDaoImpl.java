/*
 * Maps HuangLi entities to rows of the HuangLi table and looks them up by gregorian date through
 * the ResourceSource. The constructor builds an insert adapter whose query and bind method map the
 * entity's 25 fields to columns in one fixed order. findByGregorianDate runs a one-parameter
 * select through a pooled statement and reads the first matching row by column name into a new
 * HuangLi. Its finally block always closes the cursor and recycles the statement.
 */
package app.core;

import android.database.Cursor;

public class HuangLiDaoImpl implements HuangLiDao {
  /**
   * Database handle used by every query; it is set once in the constructor and never reassigned.
   */
  public final ResourceSource __db;
  public HuangLiDaoImpl(final ResourceSource __db) {
    this.__db = __db;
    new InsertAdapter<HuangLi>(__db) {
      @Override
      public String createQuery() {
        // The column list and placeholders share one order with bind's positions 1 to 25, so
        // adding or moving a column means changing both. OR REPLACE makes a row that clashes on a
        // unique key overwrite the existing one instead of failing. nullif turns an id of 0 into
        // NULL, so 0 itself is never written as the id.
        return "INSERT OR REPLACE INTO `HuangLi`(`id`,`gregoriandate`,`lunardate`,`lunar_festival`,`festival`,`fitness`,`taboo`,`shenwei`,`taishen`,`chongsha`,`suisha`,`wuxingjiazi`,`wuxingnayear`,`wuxingnamonth`,`xingsu`,`pengzu`,`jianshen`,`tiangandizhiyear`,`tiangandizhimonth`,`tiangandizhiday`,`lmonthname`,`shengxiao`,`lubarmonth`,`lunarday`,`jieqi`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final WriteStatement stmt, final HuangLi entity) {
        // The id is a primitive, so it is bound without a null check; an id of 0 still becomes
        // NULL through nullif in the query.
        stmt.bindLong(1, entity.id);
        // Each string field binds NULL explicitly when absent, so bindString is only ever given a
        // non-null value. The same pattern repeats for positions 2 through 25.
        if (entity.gregorianDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.gregorianDate);
        }
        if (entity.lunarDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.lunarDate);
        }
        if (entity.lunarFestival == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.lunarFestival);
        }
        if (entity.festival == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.festival);
        }
        if (entity.fitness == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.fitness);
        }
        if (entity.taboo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.taboo);
        }
        if (entity.shenwei == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.shenwei);
        }
        if (entity.taishen == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.taishen);
        }
        if (entity.chongsha == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.chongsha);
        }
        if (entity.suisha == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.suisha);
        }
        if (entity.wuxingJiazi == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.wuxingJiazi);
        }
        if (entity.wuxingNayear == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.wuxingNayear);
        }
        if (entity.wuxingNamonth == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.wuxingNamonth);
        }
        if (entity.xingsu == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.xingsu);
        }
        if (entity.pengzu == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.pengzu);
        }
        if (entity.jianshen == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.jianshen);
        }
        if (entity.tiangandizhiYear == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.tiangandizhiYear);
        }
        if (entity.tiangandizhiMonth == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.tiangandizhiMonth);
        }
        if (entity.tiangandizhiDay == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.tiangandizhiDay);
        }
        if (entity.lmonthName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.lmonthName);
        }
        if (entity.shengxiao == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.shengxiao);
        }
        if (entity.lubarMonth == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.lubarMonth);
        }
        if (entity.lunarDay == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.lunarDay);
        }
        // jieqi fills the last placeholder, position 25; a new column would continue at 26.
        if (entity.jieqi == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.jieqi);
        }
      }
    };
  }

  @Override
  public HuangLi findByGregorianDate(final String date) {
    final String _sql = "SELECT * FROM HuangLi WHERE gregoriandate == ?";
    // The statement comes from a pool sized for one argument and is handed back in the finally
    // block once the cursor is closed.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks any of these columns, and the finally
      // block still releases the cursor and statement.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGregorianDate = _cursor.getColumnIndexOrThrow("gregoriandate");
      final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunardate");
      final int _cursorIndexOfLunarFestival = _cursor.getColumnIndexOrThrow("lunar_festival");
      final int _cursorIndexOfFestival = _cursor.getColumnIndexOrThrow("festival");
      final int _cursorIndexOfFitness = _cursor.getColumnIndexOrThrow("fitness");
      final int _cursorIndexOfTaboo = _cursor.getColumnIndexOrThrow("taboo");
      final int _cursorIndexOfShenwei = _cursor.getColumnIndexOrThrow("shenwei");
      final int _cursorIndexOfTaishen = _cursor.getColumnIndexOrThrow("taishen");
      final int _cursorIndexOfChongsha = _cursor.getColumnIndexOrThrow("chongsha");
      final int _cursorIndexOfSuisha = _cursor.getColumnIndexOrThrow("suisha");
      final int _cursorIndexOfWuxingJiazi = _cursor.getColumnIndexOrThrow("wuxingjiazi");
      final int _cursorIndexOfWuxingNayear = _cursor.getColumnIndexOrThrow("wuxingnayear");
      final int _cursorIndexOfWuxingNamonth = _cursor.getColumnIndexOrThrow("wuxingnamonth");
      final int _cursorIndexOfXingsu = _cursor.getColumnIndexOrThrow("xingsu");
      final int _cursorIndexOfPengzu = _cursor.getColumnIndexOrThrow("pengzu");
      final int _cursorIndexOfJianshen = _cursor.getColumnIndexOrThrow("jianshen");
      final int _cursorIndexOfTiangandizhiYear = _cursor.getColumnIndexOrThrow("tiangandizhiyear");
      final int _cursorIndexOfTiangandizhiMonth = _cursor.getColumnIndexOrThrow("tiangandizhimonth");
      final int _cursorIndexOfTiangandizhiDay = _cursor.getColumnIndexOrThrow("tiangandizhiday");
      final int _cursorIndexOfLmonthName = _cursor.getColumnIndexOrThrow("lmonthname");
      final int _cursorIndexOfShengxiao = _cursor.getColumnIndexOrThrow("shengxiao");
      final int _cursorIndexOfLubarMonth = _cursor.getColumnIndexOrThrow("lubarmonth");
      final int _cursorIndexOfLunarDay = _cursor.getColumnIndexOrThrow("lunarday");
      final int _cursorIndexOfJieqi = _cursor.getColumnIndexOrThrow("jieqi");
      final HuangLi _result;
      // Only the first row is read: extra rows sharing the date are ignored, and an empty result
      // yields null.
      if (_cursor.moveToFirst()) {
        _result = new HuangLi();
        // Each column maps onto the field of the same meaning. getString returns null for a NULL
        // column, so values stored as NULL by bind read back as null.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.gregorianDate = _cursor.getString(_cursorIndexOfGregorianDate);
        _result.lunarDate = _cursor.getString(_cursorIndexOfLunarDate);
        _result.lunarFestival = _cursor.getString(_cursorIndexOfLunarFestival);
        _result.festival = _cursor.getString(_cursorIndexOfFestival);
        _result.fitness = _cursor.getString(_cursorIndexOfFitness);
        _result.taboo = _cursor.getString(_cursorIndexOfTaboo);
        _result.shenwei = _cursor.getString(_cursorIndexOfShenwei);
        _result.taishen = _cursor.getString(_cursorIndexOfTaishen);
        _result.chongsha = _cursor.getString(_cursorIndexOfChongsha);
        _result.suisha = _cursor.getString(_cursorIndexOfSuisha);
        _result.wuxingJiazi = _cursor.getString(_cursorIndexOfWuxingJiazi);
        _result.wuxingNayear = _cursor.getString(_cursorIndexOfWuxingNayear);
        _result.wuxingNamonth = _cursor.getString(_cursorIndexOfWuxingNamonth);
        _result.xingsu = _cursor.getString(_cursorIndexOfXingsu);
        _result.pengzu = _cursor.getString(_cursorIndexOfPengzu);
        _result.jianshen = _cursor.getString(_cursorIndexOfJianshen);
        _result.tiangandizhiYear = _cursor.getString(_cursorIndexOfTiangandizhiYear);
        _result.tiangandizhiMonth = _cursor.getString(_cursorIndexOfTiangandizhiMonth);
        _result.tiangandizhiDay = _cursor.getString(_cursorIndexOfTiangandizhiDay);
        _result.lmonthName = _cursor.getString(_cursorIndexOfLmonthName);
        _result.shengxiao = _cursor.getString(_cursorIndexOfShengxiao);
        _result.lubarMonth = _cursor.getString(_cursorIndexOfLubarMonth);
        _result.lunarDay = _cursor.getString(_cursorIndexOfLunarDay);
        _result.jieqi = _cursor.getString(_cursorIndexOfJieqi);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls run even when a lookup or read throws, so neither the cursor nor the pooled
      // statement is left open.
      _cursor.close();
      _statement.recycle();
    }
  }
}
