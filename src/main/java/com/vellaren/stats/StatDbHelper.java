/*
 * Stores analytics data in a local SQLite database with six tables: key/value status entries, raw
 * events, per-event counters, ad events, page resume/pause records and per-date process up-time
 * totals. Writers either append a row or fold new data into an existing row. Counters and up-time
 * totals are added up, and page rows move from state 0 to state 2. Readers return up to a given
 * number of rows and can collect each returned row's _id into a list the caller supplies. Passing
 * that list back to a delete method with the matching table name removes exactly the rows just
 * read.
 */
package com.vellaren.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StatDbHelper extends SQLiteOpenHelper implements StatStore.StatDao {

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * databases created with a lower version.
     */
    private static final int VER = 3;

    /**
     * One row per key; the primary key is what lets saveStatus overwrite an earlier value through
     * CONFLICT_REPLACE.
     */
    private static final String CREATE_TBL_STATUS = "CREATE TABLE IF NOT EXISTS status(" +
            "key TEXT PRIMARY KEY NOT NULL," +
            "value TEXT," +
            "sync INTEGER," +
            "ts INTEGER NOT NULL)";

    private static final String CREATE_TBL_EVENT = "CREATE TABLE IF NOT EXISTS event(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "event TEXT," +
            "key TEXT," +
            "ts INTEGER NOT NULL)";

    /**
     * Holds one counter row per event name, kept by incrementEventCount; the table has no UNIQUE
     * constraint, so one row per name holds only because that method updates an existing row
     * instead of inserting a second one.
     */
    private static final String CREATE_TBL_EVENT_COUNT = "CREATE TABLE IF NOT EXISTS event_count(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "event TEXT," +
            "count INTEGER NOT NULL," +
            "ts INTEGER NOT NULL)";

    private static final String CREATE_TBL_AD = "CREATE TABLE IF NOT EXISTS ad(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "event TEXT," +
            "key TEXT," +
            "ts INTEGER NOT NULL)";

    /**
     * states is 0 while a page is resumed and 2 once its pause has been stored; pauseTime is NOT
     * NULL, so 0 stands in until updatePagePause writes the real value.
     */
    private static final String CREATE_TBL_PAGE = "CREATE TABLE IF NOT EXISTS page(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "page TEXT," +
            "states INTEGER," +
            "resumeTime LONG NOT NULL," +
            "pauseTime LONG NOT NULL)";

    /**
     * date is UNIQUE, so each date has a single row, and time and launch there are running totals
     * that saveProcessUpTime adds to.
     */
    private static final String CREATE_TBL_PROCESS_UP_TIME = "CREATE TABLE IF NOT EXISTS process_up_time(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "date TEXT NOT NULL UNIQUE," +
            "time INTEGER NOT NULL," +
            "launch INTEGER NOT NULL," +
            "ts INTEGER NOT NULL)";

    /**
     * name is the database file name; no cursor factory is given, and VER decides whether
     * onUpgrade runs.
     */
    public StatDbHelper(Context context, String name) {
        super(context, name, null, VER);
    }

    @Override
    public String getStatus(String key) {
        // A null key is answered with null before any query, because a null bind argument would
        // make the query throw.
        if (key == null) {
            return null;
        }
        SQLiteDatabase db = getReadableDatabase();
        String query = "key=?";
        // key is the primary key, so at most one row matches; column index 1 is value.
        Cursor cursor = db.query("status", new String[]{"key", "value"}, query, new String[]{key}, null, null, null, null);
        try {
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // The stored value may itself be null, so a null result cannot tell an absent key
                // from a key saved with a null value.
                return cursor.getString(1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            cursor.close();
        }
        return null;
    }

    @Override
    public List<EventCount> getEventCounts(int count, List<Long> ids) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            // No selection and no ORDER BY: SQLite returns up to count rows in an order it
            // chooses; count 50 becomes LIMIT 50, and count 0 returns no rows.
            Cursor cursor = db.query("event_count", new String[]{"_id", "event", "count", "ts"},
                    null, null, null, null, null, Integer.toString(count));
            if (cursor == null) {
                return null;
            }

            // A negative count makes this constructor throw IllegalArgumentException, which the
            // catch below turns into a null result.
            List<EventCount> events = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                EventCount eventCount = new EventCount();
                eventCount.event = cursor.getString(1);
                eventCount.count = cursor.getInt(2);
                eventCount.timestamp = cursor.getLong(3);
                // ids is appended to, not cleared, in the same order as the returned list, so for
                // a list that starts empty ids.get(i) is the _id of events.get(i).
                if (ids != null) {
                    ids.add(id);
                }
                events.add(eventCount);
            }
            cursor.close();
            return events;
        } catch (Exception ex) {
            // Any failure, including a SQL error, is printed and reported as null rather than as
            // an empty list.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getEvents(int count, List<Long> ids, String key) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            String selection = null;
            String[] selectionArgs = null;
            // A null or empty key means no filter, so rows with any key, including rows whose key
            // is null, can be returned.
            if (key != null && key.length() > 0) {
                selection = "key = ?";
                selectionArgs = new String[]{key};
            }
            // The limit is passed as a string; count 20 becomes LIMIT 20.
            Cursor cursor = db.query("event", new String[]{"_id", "event"},
                    selection, selectionArgs, null, null, null, Integer.toString(count));
            if (cursor == null) {
                return null;
            }

            List<String> events = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String event = cursor.getString(1);
                if (ids != null) {
                    ids.add(id);
                }
                events.add(event);
            }
            cursor.close();
            return events;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ProgressRecord> getProcessUpTimes(String date, int count, List<Long> ids) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Rows for the given date are left out, so the row that saveProcessUpTime may still be
            // adding to for that date is not returned; a null date makes the bind argument null,
            // the query throws, and the method returns null.
            String selection =  "date != ?";
            String[] selectionArgs = new String[]{date};
            Cursor cursor = db.query("process_up_time", new String[]{"_id", "date", "time", "launch", "ts"},
                    selection, selectionArgs, null, null, null, Integer.toString(count));
            if (cursor == null) {
                return null;
            }

            List<ProgressRecord> events = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Column 1 is the date text, not a count.
                String eventCount = cursor.getString(1);
                long time = cursor.getLong(2);
                long launch = cursor.getLong(3);
                ProgressRecord record = new ProgressRecord();
                record.setDate(eventCount);
                record.setTime(time);
                record.setLaunch(launch);
                if (ids != null) {
                    ids.add(id);
                }
                events.add(record);
            }
            cursor.close();
            return events;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveProcessUpTime(ProgressRecord r) {
        if (r == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The read of the existing row and the update or insert that follows run in one
        // transaction, so both steps see the same row state.
        db.beginTransaction();
        Cursor cursor = null;
        try {
        String condition = "date = ?";
        String[] conditionVal = new String[]{r.getDate()};
        cursor = db.query("process_up_time", new String[]{"_id", "date", "time", "launch", "ts"},
                condition, conditionVal, null, null, null, null);
        // A row for this date exists, so its totals are increased rather than a second row being
        // inserted, which the UNIQUE date column would reject.
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues args = new ContentValues();
            // Stored time 3000 with launch 2, plus a record with time 500 and launch 1, gives time
            // 3500 and launch 3.
            long time = cursor.getLong(2) + r.getTime();
            long launch = cursor.getLong(3) + r.getLaunch();
            args.put("time", time);
            args.put("launch", launch);
            // ts is the time of the last write and has no fixed link to the date column.
            args.put("ts", System.currentTimeMillis());
            // Matching both _id and date targets exactly the row just read.
            String where = "_id = ? AND date = ?";
            String[] whereArgs = new String[]{
                    Long.toString(cursor.getLong(0)),
                    cursor.getString(1),
            };
            db.update("process_up_time", args, where, whereArgs);
        } else {
            ContentValues args = new ContentValues();
            args.put("date", r.getDate());
            args.put("time", r.getTime());
            args.put("launch", r.getLaunch());
            args.put("ts", System.currentTimeMillis());
            db.insert("process_up_time", null, args);
        }
        // Any exception above skips this call, so endTransaction in the finally block rolls the
        // write back; with no catch, the exception then reaches the caller.
        db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
    }

    @Override
    public void incrementEventCount(String event, int increment) {
        if (event == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The counter is read and rewritten inside one transaction, so the new value is based
            // on the count as it stood within that transaction.
            db.beginTransaction();
            String condition = "event = ?";
            String[] conditionVal = new String[]{event};
            Cursor cursor = db.query("event_count", new String[]{"_id", "event", "count", "ts"},
                    condition, conditionVal, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // Stored count 4 with increment 3 becomes 7; a negative increment lowers the
                // count.
                int eventCount = cursor.getInt(2) + increment;
                values.put("count", eventCount);
                values.put("ts", System.currentTimeMillis());
                String where = "_id = ? AND event = ?";
                String[] whereArgs = new String[]{
                        Long.toString(cursor.getLong(0)),
                        cursor.getString(1),
                };
                db.update("event_count", values, where, whereArgs);
            } else {
                ContentValues values = new ContentValues();
                values.put("event", event);
                // A first call stores the increment itself as the starting count, so
                // incrementEventCount("x", 1) called twice leaves count 2.
                values.put("count", increment);
                values.put("ts", System.currentTimeMillis());
                db.insert("event_count", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } catch (Exception exception) {
            // Failures are only printed; the caller gets no signal.
            exception.printStackTrace();
        }
    }

    @Override
    public void savePageResume(String activity, int status, long resumeTime) {
        if (activity == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            // status is bound as text, and SQLite converts it to a number when comparing it with
            // the INTEGER column, so "0" matches 0.
            String condition = "page = ? AND states = ?";
            String[] conditionVal = new String[]{activity, String.valueOf(status)};
            Cursor cursor = db.query("page", new String[]{"page", "states"},
                    condition, conditionVal, null, null, null, null);
            // Only whether a match exists matters, so the cursor is closed before any write.
            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            // An existing row for this page and state is overwritten with the new resume time and
            // a pauseTime of 0, so repeated resumes in one state reuse rows instead of adding
            // more.
            if (exists) {
                ContentValues values = new ContentValues();
                values.put("page", activity);
                values.put("states", status);
                values.put("resumeTime", resumeTime);
                values.put("pauseTime", 0L);
                String where = "page = ? AND states = ?";
                String[] whereArgs = new String[]{activity, String.valueOf(status)};
                db.update("page", values, where, whereArgs);
            } else {
                ContentValues values = new ContentValues();
                values.put("page", activity);
                values.put("states", status);
                values.put("resumeTime", resumeTime);
                values.put("pauseTime", 0L);
                db.insert("page", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void saveStatus(String key, String value) {
        if (key == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            values.put("ts", System.currentTimeMillis());
            // CONFLICT_REPLACE removes any row with the same key before inserting, so the latest
            // value and ts replace the old ones.
            db.insertWithOnConflict("status", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void deleteRowsById(String tableName, List<Long> ids) {
        // A null or empty list does nothing and never opens the database.
        if (ids == null || ids.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All deletes commit together; tableName goes into the statement as given, so it has
            // to be one of the table names created in onCreate.
            db.beginTransaction();
            for (long id : ids) {
                // Each id is a long, so the concatenation is a plain numeric clause such as
                // _id=42; an id with no row deletes nothing.
                db.delete(tableName, "_id=" + id, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Only page records in state 2 (resumed and paused) are returned.
    @Override
    public List<ActivityEvent> getPageRecords(int count, List<Long> ids) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            // LIMIT is applied before the state filter below: with count 10, if the first 10 rows
            // hold 3 in state 2, only those 3 come back even when later rows are in state 2.
            Cursor cursor = db.query("page", new String[]{"_id", "page", "states", "resumeTime", "pauseTime"},
                    null, null, null, null, null, Integer.toString(count));
            if (cursor == null) {
                return null;
            }

            List<ActivityEvent> events = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                ActivityEvent e;
                long id = cursor.getLong(0);
                String activity = cursor.getString(1);
                int states = cursor.getInt(2);
                long resumeTime = cursor.getLong(3);
                long pauseTime = cursor.getLong(4);
                if (states == 2) {
                    // Only returned rows have their _id recorded, so rows still in state 0 survive
                    // a delete of this batch and can be paused later.
                    if (ids != null) {
                        ids.add(id);
                    }
                    e = new ActivityEvent();
                    e.setActivity(activity);
                    e.setStartTime(resumeTime);
                    e.setEndTime(pauseTime);
                    events.add(e);
                }
            }
            cursor.close();
            return events;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getAdEvents(int count, List<Long> ids, String key) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            String selection = null;
            String[] selectionArgs = null;
            if (key != null && key.length() > 0) {
                selection = "key = ?";
                selectionArgs = new String[]{key};
            }
            // The same read as getEvents, run on the ad table that insertAd fills.
            Cursor cursor = db.query("ad", new String[]{"_id", "event"}, selection, selectionArgs,
                    null, null, null, Integer.toString(count));
            if (cursor == null) {
                return null;
            }

            List<String> events = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String event = cursor.getString(1);
                if (ids != null) {
                    ids.add(id);
                }
                events.add(event);
            }
            cursor.close();
            return events;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Moves the resumed (state 0) record of the page to state 2 and stores its pause time.
    @Override
    public void updatePagePause(String activity, int status, long pauseTime) {
        if (activity == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String condition = "page = ? AND states = ?";
            String[] conditionVal = new String[]{activity, String.valueOf(0)};
            Cursor cursor = db.query("page", new String[]{"_id", "page", "states", "resumeTime", "pauseTime"},
                    condition, conditionVal, null, null, null, null);
            // When no resumed row exists, for example a pause with no earlier savePageResume,
            // nothing is updated but the transaction still commits.
            if (cursor != null && cursor.moveToFirst()) {
                long resumeTime = cursor.getLong(3);
                ContentValues values = new ContentValues();
                values.put("page", activity);
                // State 2 marks the record as complete, which is the only state getPageRecords
                // returns.
                values.put("states", 2);
                values.put("resumeTime", resumeTime);
                values.put("pauseTime", pauseTime);
                String where = "page = ? AND states = ?";
                // The clause uses the page and state read from the row, so every state-0 row of
                // this page is moved to state 2, not only the first.
                String[] whereArgs = new String[]{cursor.getString(1), String.valueOf(cursor.getInt(2))};
                db.update("page", values, where, whereArgs);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void insertEvent(String event, String identify) {
        if (event == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("event", event);
            // identify fills the key column that getEvents can filter on; it may be null.
            values.put("key", identify);
            values.put("ts", System.currentTimeMillis());
            db.insert("event", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The same batched delete as deleteRowsById: one DELETE per id, all in a single transaction.
     */
    @Override
    public void deleteRowsByIdList(String tableName, List<Long> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (long id : ids) {
                db.delete(tableName, "_id=" + id, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void insertAd(String event, String identify) {
        if (event == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("event", event);
            // identify fills the key column that getAdEvents can filter on.
            values.put("key", identify);
            values.put("ts", System.currentTimeMillis());
            db.insert("ad", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The same batched delete as deleteRowsById, inside one transaction.
     */
    @Override
    public void deleteRowsByIdSet(String tableName, List<Long> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();
            for (long id : ids) {
                db.delete(tableName, "_id=" + id, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The same batched delete as deleteRowsById, inside one transaction.
     */
    @Override
    public void deleteRowsByIdCollection(String tableName, List<Long> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            for (long id : ids) {
                db.delete(tableName, "_id=" + id, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running them against tables that already exist
        // does nothing, which lets onUpgrade reuse them.
        db.execSQL(CREATE_TBL_STATUS);
        db.execSQL(CREATE_TBL_EVENT);
        db.execSQL(CREATE_TBL_EVENT_COUNT);
        db.execSQL(CREATE_TBL_AD);
        db.execSQL(CREATE_TBL_PAGE);
        db.execSQL(CREATE_TBL_PROCESS_UP_TIME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only tables that are missing get created; existing tables keep their columns and rows,
        // so a version bump can add tables but does not change existing ones.
        db.execSQL(CREATE_TBL_STATUS);
        db.execSQL(CREATE_TBL_EVENT);
        db.execSQL(CREATE_TBL_EVENT_COUNT);
        db.execSQL(CREATE_TBL_AD);
        db.execSQL(CREATE_TBL_PAGE);
        db.execSQL(CREATE_TBL_PROCESS_UP_TIME);
    }
}
