/*
 * Maps AppInfo to and from appinfo_interceptor on top of BaseDao, which runs the queries and
 * writes through getColumns, getTableName, writeValues and readRow. writeValues and readRow cover
 * the same five data columns, and add keeps one row per package.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Rows of appinfo_interceptor: the installed apps and their notification switch ("on"/"off").
 */
public class AppInfoDao extends BaseDao<AppInfo> {

    /**
     * _id is listed for queries but is neither written nor read back, so an AppInfo from this
     * table carries no row id.
     */
    public static final String[] COLUMNS = new String[]{
            "_id", "app_name", "app_state", "firstInstallTime", "pkg_name", "pkg_version"
    };

    public AppInfoDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return "appinfo_interceptor";
    }

    @Override
    public void writeValues(ContentValues values, AppInfo app) {
        values.put("app_name", app.getLabel());
        values.put("app_state", app.getStatus());
        values.put("firstInstallTime", app.firstInstallTime);
        values.put("pkg_name", app.getPackageName());
        values.put("pkg_version", app.getVersionName());
    }

    @Override
    public AppInfo readRow(Cursor cursor) {
        // Only the stored columns are filled; icon, component, size, selection and row type keep
        // their defaults, so itemType is 0, an app row.
        AppInfo app = new AppInfo();
        app.setLabel(cursor.getString(cursor.getColumnIndex("app_name")));
        app.setStatus(cursor.getString(cursor.getColumnIndex("app_state")));
        app.setFirstInstallTime(cursor.getLong(cursor.getColumnIndex("firstInstallTime")));
        app.setPackageName(cursor.getString(cursor.getColumnIndex("pkg_name")));
        app.setVersionName(cursor.getString(cursor.getColumnIndex("pkg_version")));
        return app;
    }

    public List<AppInfo> getAll() {
        return queryAll();
    }

    public List<AppInfo> getByPackage(String packageName) {
        return queryByColumn("pkg_name", packageName);
    }

    /** Stores the app, replacing an earlier row of the same package. */
    public void add(AppInfo app) {
        // The delete runs first so that every row matching this package is gone and only the new
        // row remains.
        deleteByColumn("pkg_name", app.getPackageName());
        replace(app);
    }
}
