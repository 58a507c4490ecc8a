/*
 * Reads and writes rows of package name, name and md5 in a SQLite table named VirusWhite.
 * getDatabase opens the database, and the caller passes that handle to the other methods. Each of
 * those methods runs one query, insert or delete. insertWhite checks by md5 first, so an md5 that
 * is already stored is not added a second time.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrelor.word.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VirusWhiteDao {

    public static SQLiteDatabase getDatabase() {
        // A new helper is built on each call, for a database file named VirusWhite.db at version
        // 1.
        VirusWhiteDbHelper dbHelper = new VirusWhiteDbHelper(MyApp.appContext, "VirusWhite.db", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db;
    }


    public static int deleteByMd5(SQLiteDatabase db, String md5) {
        // Returns the number of deleted rows; every row with that md5 is removed.
        return db.delete("VirusWhite", "md5 = ?", new String[]{md5});
    }


    /**
     * Returns 0 when the md5 is already stored; otherwise it returns the result of insert, which
     * is the new row id or -1 on failure.
     */
    public static long insertWhite(SQLiteDatabase db, VirusWhiteRecord item) {
        VirusWhiteItem virusWhiteItem = VirusWhiteDao.queryByMd5(db, item.md5);
        if (virusWhiteItem == null) {
            ContentValues values = new ContentValues();
            values.put("packagename", item.packageName);
            values.put("name", item.name);
            values.put("md5", item.md5);
            return db.insert("VirusWhite", null, values);
        } else {
            return 0;
        }
    }


    /**
     * Copies every row into a new list; an empty table gives an empty list, not null.
     */
    public static List<VirusWhiteItem> queryAll(SQLiteDatabase db) {

        Cursor cursor = db.query("VirusWhite",
                new String[]{"packagename", "name", "md5"}, null, null, null, null, null);
        List<VirusWhiteItem> items = new ArrayList<VirusWhiteItem>();
        while (cursor.moveToNext()) {
            VirusWhiteItem item = new VirusWhiteItem();
            item.packageName = cursor.getString(0);
            item.name = cursor.getString(1);
            item.md5 = cursor.getString(2);
            items.add(item);
        }
        // The cursor is closed before returning, after all rows have been copied out.
        cursor.close();
        return items;
    }


    public static VirusWhiteItem queryByMd5(SQLiteDatabase db, String md5) {

        String selection = "md5 = ?";
        String[] selectionArgs = new String[]{md5};

        Cursor cursor = db.query("VirusWhite",
                new String[]{"packagename", "name", "md5"},
                selection, selectionArgs, null, null, null);

        VirusWhiteItem item = null;
        // The break means only the first matching row is read; with no match, item stays null.
        while (cursor.moveToNext()) {
            item = new VirusWhiteItem();
            item.packageName = cursor.getString(0);
            item.name = cursor.getString(1);
            item.md5 = cursor.getString(2);
            break;
        }
        cursor.close();
        return item;
    }

    static {
        String virusDbPath = "data"  + File.separator +
                "data" + File.separator +
                "com.many.happy.weather" + File.separator +
                "files" + File.separator +
                "antivirus.db";

    }

}
