/*
 * Maps CleanRecord rows to and from the delete_junk_path table. It supplies the table name, the
 * column list, the row reader and the value writer to BaseDao, and adds removal of entries by
 * creation time.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class JunkPathDao extends BaseDao<CleanRecord> {

    public static final String[] COLUMNS = new String[]{
            "_id",
            "pkg_name",
            "pkg_junk_path",
            "create_time"
    };

    public JunkPathDao(Context aContext, SQLiteDatabase db) {
        super(aContext, db);
    }


    @Override
    public String getTableName() {
        return "delete_junk_path";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public CleanRecord readRow(Cursor cursor) {
        return new CleanRecord(cursor);
    }

    @Override
    public void writeValues(ContentValues cv, CleanRecord obj) {
        // _id is not written, so inserts and updates only supply the package name, junk path and
        // creation time.
        cv.put("pkg_name", obj.getPkgName());
        cv.put("pkg_junk_path", obj.getJunkPath());
        cv.put("create_time", obj.getCreateTime());
    }


    /**
     * Passes the "<?" operator with millis, so it targets rows whose create_time is strictly less;
     * for millis 1000, a row at 999 matches and one at 1000 does not.
     */
    public void deleteBefore(Long millis) {
        deleteWhere("create_time", millis, "<?");
    }
}
