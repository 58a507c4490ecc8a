/*
 * Creates and upgrades the SQLite database that records compressed videos, one row per video
 * holding its source path, destination path and quality.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class CompressedVideoDbHelper extends SQLiteOpenHelper {

    public CompressedVideoDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite give each new row an id it has not used before, even after
        // rows are deleted.
        String query = "create table CompressedVideo ("
                + "_id integer primary key autoincrement, "
                + "destPath text, "
                + "srcPath text, "
                + "quality integer)";
        db.execSQL(query);
        AppLogger.info("Database Create Succeeded.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every row in it, then rebuilds an empty table
        // through onCreate. No data is migrated.
        db.execSQL("drop table if exists CompressedVideo");
        onCreate(db);
    }
}
