/*
 * Wraps one SQLite table whose rows are looked up, updated and deleted by apk_pkgname.
 * insert(String) and update build their rows through describe, which fills in name, version and
 * size from PackageManager while the package is still installed. getAll reads back only rows
 * flagged uninstalled, newest apk_uninstall_time first, as UninstalledApp objects. The database is
 * supplied by the caller and is never opened or closed here.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The uninstall history table (tb_apk_uninstall_history). A package is recorded when it is
 * installed and marked uninstalled (column_apk_is_uninstalled = 1) when it goes; the history
 * lists the marked rows, newest first.
 */
public class UninstallDao {
    public static final String TABLE = "tb_apk_uninstall_history";

    public final Context context;
    public final SQLiteDatabase db;

    public UninstallDao(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    public boolean exists(String packageName) {
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "apk_pkgname = ?", new String[]{packageName},
                null, null, null);
        try {
            // True when at least one row has this package name; the finally block closes the
            // cursor even if moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Records an uninstalled app; a row for the same package is replaced. */
    public void insert(UninstalledApp info) {
        ContentValues values = new ContentValues();
        values.put("apk_pkgname", info.getPackageName());
        values.put("apk_name", info.getName());
        values.put("apk_file_size", info.getSize());
        // The entry's install time goes into the uninstall time column, and getAll reads that
        // column back as the entry's time.
        values.put("apk_uninstall_time", info.getInstallTime());
        values.put("column_apk_version", info.getVersionName());
        // getStatus is stored in column_apk_is_from_gp.
        values.put("column_apk_is_from_gp", info.getStatus());
        values.put("column_apk_is_uninstalled", 1);
        // Replacement only happens on a conflict with a constraint in the table schema; without
        // one, this adds another row.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Records an installed package with its name, version and size, not yet uninstalled. */
    public void insert(String packageName) {
        ContentValues values = describe(packageName);
        values.put("column_apk_is_uninstalled", 0);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets the uninstalled flag of the package, stamped with the current time. A package with no
     * row yet gets one (named by what the system still knows of it, else by its package name).
     */
    public void update(String packageName, int uninstalled) {
        ContentValues values = new ContentValues();
        values.put("column_apk_is_uninstalled", uninstalled);
        values.put("apk_uninstall_time", System.currentTimeMillis());
        // rows counts the matched rows; zero means the package was never recorded, so a full row
        // is built instead.
        int rows = db.update(TABLE, values, "apk_pkgname = ?", new String[]{packageName});
        if (rows == 0) {
            // The new values replace those built above, and describe stamps its own current time.
            values = describe(packageName);
            values.put("column_apk_is_uninstalled", uninstalled);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public List<UninstalledApp> getAll() {
        List<UninstalledApp> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, "column_apk_is_uninstalled = ?", new String[]{"1"},
                null, null, "apk_uninstall_time DESC");
        try {
            while (cursor.moveToNext()) {
                // Path and icon are not stored, so entries come back with null for both.
                UninstalledApp info = new UninstalledApp(
                        cursor.getString(cursor.getColumnIndexOrThrow("apk_name")),
                        null,
                        cursor.getString(cursor.getColumnIndexOrThrow("apk_pkgname")),
                        null,
                        cursor.getString(cursor.getColumnIndexOrThrow("column_apk_version")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("apk_file_size")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("apk_uninstall_time")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("column_apk_is_from_gp")));
                // id is set separately because the constructor takes none.
                info.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void removeByPackage(String packageName) {
        db.delete(TABLE, "apk_pkgname = ?", new String[]{packageName});
    }

    public void delete(UninstalledApp info) {
        removeByPackage(info.getPackageName());
    }

    public final ContentValues describe(String packageName) {
        ContentValues values = new ContentValues();
        values.put("apk_pkgname", packageName);
        // apk_name starts as the package name and is overwritten with the app label only if
        // PackageManager still knows the package.
        values.put("apk_name", packageName);
        values.put("apk_uninstall_time", System.currentTimeMillis());
        // Packages recorded here get status 0.
        values.put("column_apk_is_from_gp", 0);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            values.put("apk_name", String.valueOf(pm.getApplicationLabel(info.applicationInfo)));
            values.put("column_apk_version", info.versionName);
            if (info.applicationInfo.sourceDir != null) {
                // Size is the length in bytes of the base APK file, and File.length gives 0 for a
                // file it cannot read.
                values.put("apk_file_size", new File(info.applicationInfo.sourceDir).length());
            }
        } catch (Exception e) {
            // already gone: only the package name is known
        }
        return values;
    }
}
