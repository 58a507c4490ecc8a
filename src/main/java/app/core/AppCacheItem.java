package app.core;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache rule of one installed app: dirPath is relative to a storage root (e.g.
 * "/Android/data/com.example"), subPath the cache folder below it. prepare finds the folder on the
 * storage roots set with setScanFilter; computeSize measures it once.
 */
public class AppCacheItem extends BaseCacheItem {

    public static List<String> scanRoots = new ArrayList<>();

    public String resolvedPath;
    public boolean measured = false;

    public AppCacheItem(Context context, String packageName, String name, String dirPath, String subPath, long baseSize, int depth) {
        super(context, packageName, name, dirPath, subPath, baseSize, depth);
    }

    /** The storage roots the relative rule paths are looked up on. */
    public static void setScanFilter(List<String> paths) {
        scanRoots = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
    }

    /** Resolves the cache folder on the first root where it exists and clears the last size. */
    public void prepare() {
        resolvedPath = null;
        measured = false;
        baseSize = 0;
        String relative = super.getCachePath();
        if (relative == null) {
            return;
        }
        for (String root : scanRoots) {
            File f = new File(root + relative);
            if (f.exists()) {
                resolvedPath = f.getAbsolutePath();
                return;
            }
        }
    }

    /**
     * Size of the cache folder, counting at most maxFiles entries of each directory; measured on the
     * first call and kept.
     */
    public long computeSize(int maxFiles) {
        if (!measured) {
            measured = true;
            baseSize = resolvedPath == null ? 0 : sizeOf(new File(resolvedPath), maxFiles);
        }
        return getTotalSize();
    }

    private static long sizeOf(File file, int maxFiles) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        long total = 0;
        int count = Math.min(children.length, Math.max(maxFiles, 0));
        for (int i = 0; i < count; i++) {
            total += sizeOf(children[i], maxFiles);
        }
        return total;
    }

    /** The folder found by prepare, else the rule path on the first root. */
    public String getDirPath() {
        if (resolvedPath != null) {
            return resolvedPath;
        }
        String relative = super.getCachePath();
        if (relative == null) {
            return "";
        }
        return scanRoots.isEmpty() ? relative : scanRoots.get(0) + relative;
    }

    @Override
    public String getCachePath() {
        return resolvedPath;
    }
}
