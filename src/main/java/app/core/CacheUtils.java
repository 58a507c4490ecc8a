package app.core;

import android.content.Context;

import java.io.File;

/**
 * The app's cache (its internal and external cache folders): size and clearing, for the
 * settings pages.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0L;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0L;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += sizeOf(c);
            }
        }
        return total;
    }

    /** Size of the cache as text, for example "1.5MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return SizeFormatter.formatSize(size);
    }

    /** Empties both cache folders; true when everything in them could be deleted. */
    public static boolean clearAll(Context context) {
        boolean ok = clearDir(context.getCacheDir());
        ok &= clearDir(context.getExternalCacheDir());
        return ok;
    }

    private static boolean clearDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                ok &= FileTypeUtils.deleteFile(c);
            }
        }
        return ok;
    }
}
