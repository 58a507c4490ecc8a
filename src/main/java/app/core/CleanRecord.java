/*
 * Holds one cleanup record of package name, junk path and creation time, filled either through
 * setters or from one database row.
 */
package app.core;

import android.database.Cursor;

// 清理记录实体类
public class CleanRecord {
    // 包名
    public String pkgName;
    public String junkPath;
    public long createTime;

    public CleanRecord() {
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setJunkPath(String junkPath) {
        this.junkPath = junkPath;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * The cursor must already sit on a row that has the columns _id, pkg_name, pkg_junk_path and
     * create_time; _id is read but not kept.
     */
    public CleanRecord(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        pkgName = cursor.getString(cursor.getColumnIndex("pkg_name"));
        junkPath = cursor.getString(cursor.getColumnIndex("pkg_junk_path"));
        createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getJunkPath() {
        return junkPath;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
