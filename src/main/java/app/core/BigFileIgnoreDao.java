/*
 * Maps file entries to and from rows of an ignore-list table, supplying the table name, column
 * list and row conversion to the base DAO. Deletion matches rows by path. A single item is wrapped
 * in a list, and all deletes of a batch run inside one transaction.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BigFileIgnoreDao extends BaseDao<FileItem> {

	public BigFileIgnoreDao(Context context, SQLiteDatabase mDb) {
		super(context, mDb);
	}

	@Override
	public String getTableName() {
		return "tb_bf_ignore_list";
	}

	@Override
	public String[] getColumns() {
		return columns;
	}

	/**
	 * The _id column is listed here, but writeValues never writes it and readRow never reads it.
	 */
	public static final String[] columns = new String[] {
			"_id",
			"bf_path",
			"bf_name",
			"bf_type",
			"bf_size",
			"bf_from", };

	@Override
	public void writeValues(ContentValues values, FileItem entry) {
		values.put("bf_path", entry.getPath());
		values.put("bf_name", entry.getFileName());
		values.put("bf_type", entry.getType());
		// Size is stored as a long, so files over 2 GB keep their full value.
		values.put("bf_size", Long.valueOf(entry.getSize()));
		values.put("bf_from", entry.getFrom());
	}

	@Override
	public FileItem readRow(Cursor cursor) {
		// Column indexes are looked up by name for each row; a column missing from the cursor
		// yields index -1.
		String path = cursor.getString(cursor.getColumnIndex("bf_path"));
		String fileName = cursor.getString(cursor.getColumnIndex("bf_name"));
		String type = cursor.getString(cursor.getColumnIndex("bf_type"));
		long size = cursor.getLong(cursor.getColumnIndex("bf_size"));
		String from = cursor.getString(cursor.getColumnIndex("bf_from"));

		FileItem file = new FileItem();
		file.setPath(path);
		file.setFileName(fileName);
		file.setType(type);
		file.setSize(size);
		file.setFrom(from);
		return file;
	}

	public void delete(FileItem media) {
		List<FileItem> mediaList = new ArrayList<FileItem>();
		mediaList.add(media);
		delete(mediaList);
	}

	/**
	 * A null list is ignored. Each item deletes every row with a matching path, so duplicate rows
	 * for one path are all removed.
	 */
	public void delete(List<FileItem> mediaList) {
		if (mediaList == null)
			return;

		// 开启事务
		db.beginTransaction();
		try {
			for (int i = 0; i < mediaList.size(); i++) {
				FileItem media = mediaList.get(i);
				String uri = media.getPath();

				db.delete("tb_bf_ignore_list", "bf_path=?",
						new String[] { uri });

			}
			// The transaction is marked successful only after every delete succeeds. On an
			// exception this step is skipped, endTransaction rolls back the whole batch, and the
			// caller receives no error.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			
		} finally {
			db.endTransaction();
		}
	}
}
