/*
 * Supplies the concrete database for the single HuangLi table. createOpenHelper builds an open
 * helper whose version-1 callback creates and drops that table, stores the opened handle and runs
 * registered callbacks, and checks after a migration that the on-disk schema still matches the
 * expected columns. createInvalidationTracker watches only HuangLi. huangLiDao lazily builds one
 * DAO instance that the whole database shares.
 */
package com.cyrelor.word.modules.mirror;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;

import app.core.DatabaseConfig;
import app.core.HuangLiDao;
import app.core.HuangLiDaoImpl;
import app.core.InvalidationTracker;
import app.core.OpenHelper;
import app.core.OpenHelperCallback;
import app.core.SupportDatabase;
import app.core.TableInfo;

public class HuangLiDatabase_Impl extends HuangLiDatabase {
  /**
   * Holds the one HuangLiDaoImpl handed out by huangLiDao; volatile so a thread that reads it
   * without the lock sees a fully built instance.
   */
  public volatile HuangLiDao openHelper;

  @NonNull
  @Override
  public OpenHelper createOpenHelper(@NonNull DatabaseConfig configuration) {
    // The builder carries the configured name and context; the first string passed after the
    // callback is the same value that createAllTables writes into room_master_table.
    return configuration.factory.create(OpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new OpenHelperCallback(configuration, new OpenHelperCallback.Callback(1) {
      @Override
      public void createAllTables(@NonNull SupportDatabase db) {
        // Any column change here must be mirrored in the map built in validateMigration, or the
        // schema comparison there throws.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HuangLi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gregoriandate` TEXT, `lunardate` TEXT, `lunar_festival` TEXT, `festival` TEXT, `fitness` TEXT, `taboo` TEXT, `shenwei` TEXT, `taishen` TEXT, `chongsha` TEXT, `suisha` TEXT, `wuxingjiazi` TEXT, `wuxingnayear` TEXT, `wuxingnamonth` TEXT, `xingsu` TEXT, `pengzu` TEXT, `jianshen` TEXT, `tiangandizhiyear` TEXT, `tiangandizhimonth` TEXT, `tiangandizhiday` TEXT, `lmonthname` TEXT, `shengxiao` TEXT, `lubarmonth` TEXT, `lunarday` TEXT, `jieqi` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps the table at a single row even if this runs
        // again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4795ca82645bce446202856e29bb562e\")");
      }

      @Override
      public void dropAllTables(@NonNull SupportDatabase db) {
        // Only HuangLi is dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `HuangLi`");
      }

      @Override
      public void onCreate(@NonNull SupportDatabase db) {
        // The inherited callbacks list may be null when none were registered, so it is checked
        // before looping.
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportDatabase db) {
        // The handle is stored and initDatabase runs before user callbacks, so those callbacks see
        // an initialised database.
        database = db;
        initDatabase(db);
        if (callbacks != null) {
          for (int i = 0, _size = callbacks.size(); i < _size; i++) {
            callbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void validateMigration(@NonNull SupportDatabase db) {
        // Capacity 25 matches the 25 columns put below.
        final HashMap<String, TableInfo.Column> _columnsHuangLi = new HashMap<String, TableInfo.Column>(25);
        // id is the only column given true and a nonzero last argument, matching its NOT NULL
        // PRIMARY KEY definition; every other column is nullable TEXT with 0.
        _columnsHuangLi.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHuangLi.put("gregoriandate", new TableInfo.Column("gregoriandate", "TEXT", false, 0));
        _columnsHuangLi.put("lunardate", new TableInfo.Column("lunardate", "TEXT", false, 0));
        _columnsHuangLi.put("lunar_festival", new TableInfo.Column("lunar_festival", "TEXT", false, 0));
        _columnsHuangLi.put("festival", new TableInfo.Column("festival", "TEXT", false, 0));
        _columnsHuangLi.put("fitness", new TableInfo.Column("fitness", "TEXT", false, 0));
        _columnsHuangLi.put("taboo", new TableInfo.Column("taboo", "TEXT", false, 0));
        _columnsHuangLi.put("shenwei", new TableInfo.Column("shenwei", "TEXT", false, 0));
        _columnsHuangLi.put("taishen", new TableInfo.Column("taishen", "TEXT", false, 0));
        _columnsHuangLi.put("chongsha", new TableInfo.Column("chongsha", "TEXT", false, 0));
        _columnsHuangLi.put("suisha", new TableInfo.Column("suisha", "TEXT", false, 0));
        _columnsHuangLi.put("wuxingjiazi", new TableInfo.Column("wuxingjiazi", "TEXT", false, 0));
        _columnsHuangLi.put("wuxingnayear", new TableInfo.Column("wuxingnayear", "TEXT", false, 0));
        _columnsHuangLi.put("wuxingnamonth", new TableInfo.Column("wuxingnamonth", "TEXT", false, 0));
        _columnsHuangLi.put("xingsu", new TableInfo.Column("xingsu", "TEXT", false, 0));
        _columnsHuangLi.put("pengzu", new TableInfo.Column("pengzu", "TEXT", false, 0));
        _columnsHuangLi.put("jianshen", new TableInfo.Column("jianshen", "TEXT", false, 0));
        _columnsHuangLi.put("tiangandizhiyear", new TableInfo.Column("tiangandizhiyear", "TEXT", false, 0));
        _columnsHuangLi.put("tiangandizhimonth", new TableInfo.Column("tiangandizhimonth", "TEXT", false, 0));
        _columnsHuangLi.put("tiangandizhiday", new TableInfo.Column("tiangandizhiday", "TEXT", false, 0));
        _columnsHuangLi.put("lmonthname", new TableInfo.Column("lmonthname", "TEXT", false, 0));
        _columnsHuangLi.put("shengxiao", new TableInfo.Column("shengxiao", "TEXT", false, 0));
        _columnsHuangLi.put("lubarmonth", new TableInfo.Column("lubarmonth", "TEXT", false, 0));
        _columnsHuangLi.put("lunarday", new TableInfo.Column("lunarday", "TEXT", false, 0));
        _columnsHuangLi.put("jieqi", new TableInfo.Column("jieqi", "TEXT", false, 0));
        // Both sets are empty because the table declares no foreign keys or indices, and the
        // equality check below compares them too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHuangLi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHuangLi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHuangLi = new TableInfo("HuangLi", _columnsHuangLi, _foreignKeysHuangLi, _indicesHuangLi);
        final TableInfo _existingHuangLi = TableInfo.read(db, "HuangLi");
        // Any difference in columns, keys or indices fails here, and the message prints both the
        // expected and the found descriptions.
        if (! _infoHuangLi.equals(_existingHuangLi)) {
          throw new IllegalStateException("Migration didn't properly handle HuangLi(com.cyrelor.word.modules.mirror.HuangLi).\n"
                  + " Expected:\n" + _infoHuangLi + "\n"
                  + " Found:\n" + _existingHuangLi);
        }
      }
    }, "4795ca82645bce446202856e29bb562e", "0a5f859a1712ad3efd197cf86e576429")).build());
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "HuangLi");
  }

  @Override
  public HuangLiDao huangLiDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock stops two racing threads from each creating one.
    if (openHelper != null) {
      return openHelper;
    } else {
      synchronized(this) {
        if(openHelper == null) {
          openHelper = new HuangLiDaoImpl(this);
        }
        return openHelper;
      }
    }
  }
}
