/*
 * Opens the SQLite database holding the uninstall history table and hands out one UninstallDao
 * bound to it. The single instance is created when InstanceHolder is first initialized, and the
 * JVM does that lazily and only once. The database is therefore opened on whichever thread first
 * calls getInstance.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UninstallStore {
    public UninstallDao uninstallDao;

    public static UninstallStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public UninstallDao getUninstallDao() {
        return uninstallDao;
    }

    public UninstallStore() {
        // getWritableDatabase creates or upgrades the file as needed, running the helper's
        // onCreate or onUpgrade. AppContext must be ready before the first getInstance call.
        SQLiteOpenHelper apkDBHelper = new UninstallDbHelper(AppContext.getContext());
        SQLiteDatabase db = apkDBHelper.getWritableDatabase();
        uninstallDao = new UninstallDao(AppContext.getContext(), db);
    }

    public static class UninstallDbHelper extends SQLiteOpenHelper {
        public final String tag = UninstallDbHelper.class.getSimpleName();
        public UninstallDbHelper(Context context) {
            // Schema version 2. Opening an existing database at version 1 runs onUpgrade.
            super(context, "spc_app_manager.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.log(tag + " onCreate ");
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_apk_uninstall_history (" +
                    "_id INTEGER PRIMARY KEY," +
                    "apk_pkgname TEXT UNIQUE," +
                    "apk_name TEXT," +
                    "apk_file_size long," +
                    "apk_uninstall_time long," +
                    "column_apk_version TEXT," +
                    "column_apk_is_from_gp INTEGER" + "," +
                    "column_apk_is_uninstalled INTEGER" +
                    " )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.log(tag + " onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            // Repeats onCreate's statement with IF NOT EXISTS, so an existing table and its rows
            // are left alone and the upgrade only adds the table when it is missing.
            if (newVersion > oldVersion) {
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_apk_uninstall_history (" +
                        "_id INTEGER PRIMARY KEY," +
                        "apk_pkgname TEXT UNIQUE," +
                        "apk_name TEXT," +
                        "apk_file_size long," +
                        "apk_uninstall_time long," +
                        "column_apk_version TEXT," +
                        "column_apk_is_from_gp INTEGER" + "," +
                        "column_apk_is_uninstalled INTEGER" +
                        " )");
            }
        }
    }

    public static class InstanceHolder {
        public static UninstallStore instance = new UninstallStore();
        public static UninstallStore getInstance() {
            return instance;
        }
    }
}
