package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The big-file ignore list held in memory, keyed by path, and read once from the
 * tb_bf_ignore_list table on the shared database. add writes the entries through to that table;
 * remove only drops an entry from memory (the caller deletes its row through
 * IgnoreRepository.getFileCache()).
 */
public class IgnoreListDao {
    public final BigFileIgnoreDao store;
    public final Map<String, FileItem> items = new LinkedHashMap<>();

    public IgnoreListDao(Context context, SQLiteDatabase db) {
        store = new BigFileIgnoreDao(context, db);
        for (FileItem item : store.queryAll()) {
            if (item.getPath() != null) {
                item.setIgnored(true);
                items.put(item.getPath(), item);
            }
        }
    }

    /**
     * Adds the files to the list and stores them; a path already on the list is replaced.
     */
    public synchronized void add(List<FileItem> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        List<FileItem> added = new ArrayList<>();
        for (FileItem item : files) {
            if (item == null || item.getPath() == null) {
                continue;
            }
            item.setIgnored(true);
            items.put(item.getPath(), item);
            added.add(item);
        }
        store.replaceAll(added);
    }

    public synchronized boolean remove(FileItem item) {
        return item != null && items.remove(item.getPath()) != null;
    }

    public synchronized boolean contains(String path) {
        return path != null && items.containsKey(path);
    }

    /**
     * A copy, so the caller may change it freely.
     */
    public synchronized List<FileItem> getIgnoredFiles() {
        return new ArrayList<>(items.values());
    }
}
