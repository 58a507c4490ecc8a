package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the CompressedVideo table (see CompressedVideoDbHelper): one row per
 * compressed video, with the source (srcPath, the original's uri), the compressed file (destPath)
 * and the quality level it was made with. Every call returns nothing (null, empty) when the
 * database is not open.
 */
public class CompressedVideoDao {
    public static final String TABLE = "CompressedVideo";

    public static long insert(SQLiteDatabase db, String srcPath, String destPath, int quality) {
        if (db == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("srcPath", srcPath);
        values.put("destPath", destPath);
        values.put("quality", quality);
        return db.insert(TABLE, null, values);
    }

    public static List<CompressInfo> listAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    public static CompressInfo findByDestPath(SQLiteDatabase db, String destPath) {
        return first(query(db, "destPath = ?", new String[]{String.valueOf(destPath)}));
    }

    public static CompressInfo findBySrcPath(SQLiteDatabase db, String srcPath) {
        return first(query(db, "srcPath = ?", new String[]{String.valueOf(srcPath)}));
    }

    public static CompressInfo findBySrcPathAndQuality(SQLiteDatabase db, String srcPath, int quality) {
        return first(query(db, "srcPath = ? and quality = ?", new String[]{String.valueOf(srcPath), String.valueOf(quality)}));
    }

    /** Drops the record of a compressed file, matched by its path or by its file uri. */
    public static int deleteByDestPath(SQLiteDatabase db, String destPath) {
        if (db == null) {
            return 0;
        }
        String path = FileTypeUtils.getFilePath(destPath);
        return db.delete(TABLE, "destPath = ? or destPath = ?", new String[]{String.valueOf(destPath), String.valueOf(path)});
    }

    private static CompressInfo first(List<CompressInfo> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<CompressInfo> query(SQLiteDatabase db, String selection, String[] args) {
        List<CompressInfo> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        Cursor cursor = db.query(TABLE, new String[]{"_id", "destPath", "quality"}, selection, args,
                null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                CompressInfo info = new CompressInfo();
                info.id = cursor.getLong(0);
                info.path = cursor.getString(1);
                info.level = cursor.getInt(2);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
