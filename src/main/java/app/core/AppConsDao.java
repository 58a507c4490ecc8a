/*
 * Reads per-package CPU time and run time from a table the caller names, returning either one
 * record or a list for several package names. A single database helper is created on first
 * construction and shared by every instance. Each query method is synchronized, opens a readable
 * database, makes sure the table exists, queries by package name, and closes the cursor and
 * database before it returns. Errors are swallowed: the list method returns whatever it had
 * collected, and the single-record method returns null.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppConsDao {
    /**
     * Static and created once under a class lock, so only the first Context passed in builds the
     * helper and later constructors reuse it.
     */
    public static AppConsDbHelper dbHelper;

    public AppConsDao(Context context) {
        if (dbHelper == null) {
            synchronized (AppConsDao.class) {
                if (dbHelper == null) {
                    dbHelper = new AppConsDbHelper(context);
                }
            }
        }
    }

    /**
     * 查询集合
     *
     * @param tableName 表名
     * @param names     要查询的包名列表
     * @return 对象集合
     */
    public synchronized List<AppConsInfo> queryAppConsInfoList(String tableName, List<String> names) {
        List<AppConsInfo> objectList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Runs before any query so that a missing table does not make the query fail.
            dbHelper.createTable(db, tableName);
            // One query per name, and names with no row are skipped, so the result can be shorter
            // than the input and follows its order; a null list throws inside the try and yields
            // an empty list.
            for (String info : names) {
                String[] projection = {
                        "pkg_name",
                        "cpu_time",
                        "run_time"
                };
                String selection = "pkg_name = ?";
                String[] selectionArgs = {info};
                Integer CPUTime;
                Integer runtime;
                // Only the first row is read, so if several rows share a package name, the one
                // with the highest cpu_time wins because of the descending sort.
                cursor = db.query(tableName, projection, selection, selectionArgs, null, null, "cpu_time DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    CPUTime = cursor.getInt(cursor.getColumnIndex("cpu_time"));
                    runtime = cursor.getInt(cursor.getColumnIndex("run_time"));
                    objectList.add(new AppConsInfo(info, runtime, CPUTime));
                }
                // Each cursor is closed before the next loop iteration replaces it; the close in
                // finally covers the last cursor and any cursor left open by an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed after every call, so each query opens it again through the
            // helper.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return objectList;
    }

    /**
     * 查询单条记录
     *
     * @param tableName 表名
     * @param info      要查询的包名
     * @return 对象，没有记录或出错时为 null
     */
    public synchronized AppConsInfo queryAppConsInfo(String tableName, String info) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        AppConsInfo object;

        try {
            db = dbHelper.getReadableDatabase();
            dbHelper.createTable(db, tableName);
            String[] projection = {
                    "pkg_name",
                    "cpu_time",
                    "run_time"
            };
            String selection = "pkg_name = ?";
            String[] selectionArgs = {info};
            Integer CPUTime;
            Integer runtime;
            cursor = db.query(tableName, projection, selection, selectionArgs, null, null, "cpu_time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                CPUTime = cursor.getInt(cursor.getColumnIndex("cpu_time"));
                runtime = cursor.getInt(cursor.getColumnIndex("run_time"));
                object = new AppConsInfo(info, runtime, CPUTime);
                // Returning from inside the try still runs the finally block, so the cursor and
                // database are released on this path too.
                return object;
            }
        } catch (Exception e) {
        } finally {
            //释放内存--避免内存泄露
            Logger2.log("AppConsProxy", "回收 cursor queryAppConsInfo");
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // Reached when no row matches the name or when an exception was caught and discarded.
        return null;
    }
}
