package app.core;

import android.database.Cursor;

/**
 * Row of tb_app_junk_size: how much junk has been cleaned for one package in total.
 */
public class AppJunkSize {
    public String pkgName;
    public long pkgJunkSize;
    public int sort;

    public AppJunkSize() {
    }

    /** Reads the columns by name, so any column order works. */
    public AppJunkSize(Cursor cursor) {
        pkgName = cursor.getString(cursor.getColumnIndex("pkg_name"));
        pkgJunkSize = cursor.getLong(cursor.getColumnIndex("pkg_junk_size"));
        sort = cursor.getInt(cursor.getColumnIndex("sort"));
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getPkgJunkSize() {
        return pkgJunkSize;
    }

    public void setPkgJunkSize(long pkgJunkSize) {
        this.pkgJunkSize = pkgJunkSize;
    }

    public int getSort() {
        return sort;
    }
}
