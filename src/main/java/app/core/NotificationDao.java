/*
 * Maps NotificationEntity to rows of noti_interceptor for BaseDao: COLUMNS and getTableName name
 * the table, writeValues fills a row from an entity's getters and readRow builds an entity from
 * the cursor.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Rows of noti_interceptor: the notifications kept by the notification cleaner.
 */
public class NotificationDao extends BaseDao<NotificationEntity> {

    public static final String[] COLUMNS = new String[]{
            "_id", "title", "content", "small_icon_id", "when_time", "pkg_name"
    };

    public NotificationDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return "noti_interceptor";
    }

    @Override
    public void writeValues(ContentValues values, NotificationEntity entity) {
        // _id is not written, so the database assigns it and the entity's id is ignored here.
        values.put("title", entity.getTitle());
        values.put("content", entity.getContent());
        values.put("small_icon_id", entity.getIconRes());
        values.put("when_time", entity.getTime());
        values.put("pkg_name", entity.getPackageName());
    }

    @Override
    public NotificationEntity readRow(Cursor cursor) {
        return new NotificationEntity(cursor);
    }

    /** Stores the entity as a new row and gives it the row's id. */
    public void insert(NotificationEntity entity) {
        ContentValues values = new ContentValues();
        writeValues(values, entity);
        // SQLiteDatabase.insert gives -1 when the row could not be added, and that value is then
        // stored as the id.
        entity.id = db.insert(getTableName(), null, values);
    }

    public void deleteById(long id) {
        // Deletes at most the one row whose _id matches.
        deleteByColumn("_id", id);
    }
}
