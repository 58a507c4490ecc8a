/*
 * A singleton that opens one writable SQLite database and shares it between an ignore-list DAO and
 * a file-cache DAO. The instance is built when InstanceHolder is first initialized, normally
 * through getInstance. CacheOpenHelper creates both tables with the same columns and a unique path
 * column in each.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IgnoreRepository {
    public IgnoreListDao ignoreList;
    public BigFileIgnoreDao fileCache;

    public static IgnoreRepository getInstance() {
        return IgnoreRepository.InstanceHolder.getInstance();
    }

    public IgnoreListDao getIgnoreList() {
        return ignoreList;
    }
    public BigFileIgnoreDao getFileCache() {
        return fileCache;
    }

    public static class InstanceHolder {
        /**
         * JVM class initialization runs this once, even when several threads ask for the instance
         * at the same time.
         */
        public static IgnoreRepository instance = new IgnoreRepository();

        public static IgnoreRepository getInstance() {
            return InstanceHolder.instance;
        }
    }


    public IgnoreRepository () {
        CacheOpenHelper helper = new CacheOpenHelper(AppContext.getContext());
        // This may create or upgrade the database file synchronously, on whichever thread first
        // asks for the instance.
        SQLiteDatabase database = helper.getWritableDatabase();
        fileCache = new BigFileIgnoreDao(AppContext.getContext(), database);
        ignoreList = new IgnoreListDao(AppContext.getContext(), database);
    }

    public static class CacheOpenHelper extends SQLiteOpenHelper {
        public final String TAG = CacheOpenHelper.class.getSimpleName();

        public CacheOpenHelper(Context context) {
            // Version 1; a higher version passed here makes SQLiteOpenHelper call onUpgrade.
            super(context, "spc_big_file.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // bf_path is UNIQUE, so each path appears at most once per table.
            String createIgnoreList = "CREATE TABLE IF NOT EXISTS tb_bf_ignore_list (_id INTEGER PRIMARY KEY,bf_path TEXT UNIQUE,bf_name TEXT,bf_type TEXT,bf_size LONG,bf_from TEXT )";
            Logger2.log(new Object[]{TAG + " onCreate "});
            db.execSQL(createIgnoreList);
            String createCache = "CREATE TABLE IF NOT EXISTS tb_bf_cache (_id INTEGER PRIMARY KEY,bf_path TEXT UNIQUE,bf_name TEXT,bf_type TEXT,bf_size LONG,bf_from TEXT )";
            db.execSQL(createCache);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger2.log(new Object[]{TAG + " onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion});
            // Any version increase discards and recreates the ignore-list table. The cache table is only created
            // if absent, so its rows stay.
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS tb_bf_ignore_list");
                onCreate(db);
                String createCache = "CREATE TABLE IF NOT EXISTS tb_bf_cache (_id INTEGER PRIMARY KEY,bf_path TEXT UNIQUE,bf_name TEXT,bf_type TEXT,bf_size LONG,bf_from TEXT )";
                db.execSQL(createCache);
            }
        }
    }
}
