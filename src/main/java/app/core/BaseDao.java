/*
 * Generic SQLite table access that relies on four hooks from a subclass: the table name, the
 * column list, how to write a T into ContentValues and how to read one row back. replaceAll stores
 * rows with SQLite replace inside one transaction. Most query methods map each row through readRow
 * and close the cursor in finally. Error handling differs between methods: some swallow exceptions
 * and return empty or partial lists, while others let exceptions reach the caller.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDao<T> implements BaseColumns {
    public String tag;
    public SQLiteDatabase db;

    /**
     * The context is not kept. tag is the concrete subclass's simple name and is used in log
     * output.
     */
    public BaseDao(Context context, SQLiteDatabase db) {
        this.db = db;
        this.tag = this.getClass().getSimpleName();
    }

    public abstract String[] getColumns();

    public abstract String getTableName();

    public abstract void writeValues(ContentValues values, T data);

    public abstract T readRow(Cursor cursor);


    public void deleteByColumn(String column, Object columnVal) {
        deleteWhere(column, columnVal, "=?");
    }

    /**
     * The column and operator are joined as raw SQL, so operator must contain the placeholder,
     * such as "=?" or ">?". Only the value is bound, as its string form, and any failure is
     * ignored.
     */
    public void deleteWhere(String column, Object columnVal, String operator) {
        String where = column + operator;
        String[] whereArgs = {String.valueOf(columnVal)};
        try {
            db.delete(getTableName(), where, whereArgs);
        } catch (Exception ignored) {
        }
    }

    public void deleteAll() {
        db.beginTransaction();
        try {
            db.delete(getTableName(), null, null);
            db.setTransactionSuccessful();

        } catch (Exception ignored) {
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Every row commits together. If anything in the loop throws, endTransaction runs without
     * success being marked, so the whole batch rolls back and the exception propagates.
     */
    public void replaceAll(List<T> list) {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                T data = list.get(i);
                ContentValues values = new ContentValues();
                writeValues(values, data);
                db.replace(getTableName(), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public void replace(T data) {
        List<T> list = new ArrayList<>();
        list.add(data);
        replaceAll(list);
    }

    /**
     * Returns true when at least one row has key equal to value.
     */
    public boolean exists(String key, String value) {
        String selection = key + "=?";
        String[] selectionArgs = {value};
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), getColumns(), selection, selectionArgs, null, null, null);
            return cursor.moveToNext();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * If readRow fails, reading stops but the rows read so far are still returned. A null orderBy
     * leaves the row order to SQLite.
     */
    public List<T> queryAllOrdered(String orderBy) {
        Cursor cursor = null;
        List<T> dataset;
        try {
            cursor = db.query(getTableName(), getColumns(), null, null, null, null, orderBy);
            dataset = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    T data = readRow(cursor);
                    dataset.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.log(tag + " loadAll " + dataset.size());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataset;
    }

    /**
     * Unlike queryAllOrdered, any query or readRow exception propagates to the caller.
     */
    public List<T> queryWithArgs(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        List<T> dataset;
        try {
            cursor = db.query(getTableName(), getColumns(), selection, selectionArgs, null, null, orderBy);
            dataset = new ArrayList<>();
            while (cursor.moveToNext()) {
                T data = readRow(cursor);
                dataset.add(data);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataset;
    }

    public List<T> queryAll() {
        return queryAllOrdered(null);
    }

    public List<T> queryByColumn(String column, String columnVal) {
        return queryWithSuffix(column, columnVal, "=?");
    }

    /**
     * An empty column returns an immutable empty list without querying. Any query or readRow error
     * also returns Collections.emptyList(), which callers cannot add to.
     */
    public List<T> queryWithSuffix(String column, String columnVal, String operator) {
        if (TextUtils.isEmpty(column)) {
            return Collections.emptyList();
        }
        String where = column + operator;
        String[] whereArgs = {columnVal};
        Cursor cursor = null;
        List<T> dataset = new ArrayList<>();
        try {
            cursor = db.query(getTableName(), getColumns(), where, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                T word = readRow(cursor);
                dataset.add(word);
            }
            return dataset;
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets one column to the string form of value on rows matching targetKey. For example,
     * update("state", 1, "id", 7) binds "1" as the new value and "7" in the WHERE clause.
     */
    public void update(String key, Object value, String targetKey, Object targetValue) {
        db.beginTransaction();
        ContentValues values = new ContentValues();
        String v = String.valueOf(value);
        values.put(key, v);
        try {
            db.update(this.getTableName(), values, targetKey + "=?", new String[]{String.valueOf(targetValue)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns 0 if rawQuery throws. Otherwise it reads the single count(*) value from the first
     * row.
     */
    public long count2() {
        long size = 0;
        Cursor cursor;
        try {
            cursor = db.rawQuery("select count(*) from " + getTableName(), null);
            if (cursor == null) {
                // 没查到数据
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return size;
        }
        cursor.moveToFirst();
        size = cursor.getLong(0);
        cursor.close();
        return size;
    }

    /**
     * The groupBy argument is passed as the ORDER BY clause and limit becomes the LIMIT string, so
     * a limit of 10 returns at most ten rows. Errors are printed and the rows read so far are
     * returned.
     */
    public List<T> queryWithLimit(String selection, String[] selectionArgs, String groupBy, int limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), getColumns(), selection, selectionArgs, null, null, groupBy, limit + "");
            while (cursor.moveToNext()) {
                T info = readRow(cursor);
                result.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
