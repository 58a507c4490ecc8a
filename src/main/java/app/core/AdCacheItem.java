package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Junk found in known ad-SDK cache folders (and thumbnail, log, temp and empty-folder groups):
 * one item per group name, holding every folder of the group. The size is that of the files under
 * the folders unless the scan sets it; deleting removes the folders. An item without a name ends
 * the scan of its type.
 */
public class AdCacheItem extends JunkItem {
    public final List<String> paths = new ArrayList<>();
    /**
     * The app the cache belongs to, when known.
     */
    public String packageName;
    public boolean sizeSet = false;

    public AdCacheItem(Context context, String name, String path) {
        this.context = context;
        this.type = JunkType.ADCACHE;
        this.name = name;
        if (path != null) {
            paths.add(path);
        }
    }

    public void addPath(String path) {
        if (path != null && !paths.contains(path)) {
            paths.add(path);
            sizeSet = false;
        }
    }

    @Override
    public void setSize(long size) {
        super.setSize(size);
        sizeSet = true;
    }

    @Override
    public long getSize() {
        if (!sizeSet) {
            long total = 0;
            for (String path : paths) {
                total += sizeOf(new File(path));
            }
            size = total;
            sizeSet = true;
        }
        return size;
    }

    @Override
    public String getPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    @Override
    public void delete() {
        for (String path : paths) {
            deleteAll(new File(path));
        }
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
