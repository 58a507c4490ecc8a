/*
 * Opens the appcons.db SQLite database through SQLiteOpenHelper and creates tables on request,
 * each keyed by package name with CPU time and run time columns. onCreate and onUpgrade are empty,
 * so a table exists only after createTable has been called for its name.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppConsDbHelper extends SQLiteOpenHelper {

    public static int databaseVersion = 1;
    public static String databaseName = "appcons.db";

    public AppConsDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 创建表
    public void createTable(SQLiteDatabase db, String tableName) {
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (pkg_name TEXT PRIMARY KEY,cpu_time INTEGER,run_time INTEGER )";
        try {
            // Any failure from execSQL is caught and dropped, so the caller gets no signal that
            // the table was not created.
            db.execSQL(createTableSql);
        } catch (Exception e) {
        }
    }
}
