/*
 * Maps AppJunkSize entities to rows of the tb_app_junk_size table by giving BaseDao the table
 * name, the column list, a cursor-to-entity reader and an entity-to-values writer. It also adds a
 * lookup by package name on top of the inherited column query.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class AppJunkSizeDao extends BaseDao<AppJunkSize> {
    /**
     * writeValues fills every column listed here except _id.
     */
    public static final String[] COLUMNS = new String[] { "_id", "pkg_name", "pkg_junk_size", "sort" };

    public AppJunkSizeDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String getTableName() {
        return "tb_app_junk_size";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }


    @Override
    public AppJunkSize readRow(Cursor cursor) {
        return new AppJunkSize(cursor);
    }

    @Override
    public void writeValues(ContentValues values, AppJunkSize entity) {
        values.put("pkg_name", entity.getPkgName());
        values.put("pkg_junk_size", Long.valueOf(entity.getPkgJunkSize()));
        values.put("sort", Integer.valueOf(entity.getSort()));
    }
    /**
     * Returns the first row that queryByColumn yields for the name, or null when none match; any
     * further matches are ignored.
     */
    public AppJunkSize findByPkgName(String pkgName) {
        List<AppJunkSize> list = queryByColumn("pkg_name", pkgName);
        if (!list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }
}
