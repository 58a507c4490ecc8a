package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Where the big-file screen keeps its data: the ignore list, and the result of the last scan in
 * the tb_bf_cache table (same database as the ignore list), which ScanManager.loadLast reads back.
 */
public class FileRepository {
    public static FileRepository instance;

    public final ScanCacheDao database;

    public static synchronized FileRepository getInstance() {
        if (instance == null) {
            instance = new FileRepository();
        }
        return instance;
    }

    public FileRepository() {
        // Shares the connection IgnoreRepository opened on spc_big_file.db.
        database = new ScanCacheDao(AppContext.getContext(), IgnoreRepository.getInstance().getFileCache().db);
    }

    public IgnoreListDao getIgnoreList() {
        return IgnoreRepository.getInstance().getIgnoreList();
    }

    public ScanCacheDao getDatabase() {
        return database;
    }

    /**
     * Rows of tb_bf_cache, one per file found by the last scan, keyed by the unique bf_path.
     */
    public static class ScanCacheDao extends BaseDao<FileItem> {
        public static final String[] COLUMNS = new String[]{
                "_id", "bf_path", "bf_name", "bf_type", "bf_size", "bf_from"};

        public ScanCacheDao(Context context, SQLiteDatabase db) {
            super(context, db);
        }

        @Override
        public String getTableName() {
            return "tb_bf_cache";
        }

        @Override
        public String[] getColumns() {
            return COLUMNS;
        }

        @Override
        public void writeValues(ContentValues values, FileItem item) {
            values.put("bf_path", item.getPath());
            values.put("bf_name", item.getFileName());
            values.put("bf_type", item.getType());
            values.put("bf_size", item.getSize());
            values.put("bf_from", item.getFrom());
        }

        @Override
        public FileItem readRow(Cursor cursor) {
            FileItem item = new FileItem();
            item.setPath(cursor.getString(cursor.getColumnIndex("bf_path")));
            item.setFileName(cursor.getString(cursor.getColumnIndex("bf_name")));
            item.setType(cursor.getString(cursor.getColumnIndex("bf_type")));
            item.setSize(cursor.getLong(cursor.getColumnIndex("bf_size")));
            item.setFrom(cursor.getString(cursor.getColumnIndex("bf_from")));
            return item;
        }

        /**
         * Stores the files, replacing the row of a path already cached.
         */
        public void save(List<FileItem> files) {
            if (files == null || files.isEmpty()) {
                return;
            }
            replaceAll(files);
        }

        public void delete(List<FileItem> files) {
            if (files == null) {
                return;
            }
            db.beginTransaction();
            try {
                for (FileItem item : files) {
                    db.delete(getTableName(), "bf_path=?", new String[]{item.getPath()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
