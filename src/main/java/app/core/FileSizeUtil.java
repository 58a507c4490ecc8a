package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Sizes in bytes of the device's RAM and of storage volumes.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** RAM available to apps, in bytes. */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0L : info.availMem;
    }

    /** Total RAM in bytes. */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = memoryInfo(AppContext.getContext());
        if (info != null && info.totalMem > 0) {
            return info.totalMem;
        }
        return readMemTotal();
    }

    /** Total RAM in bytes. */
    public static long getSystemMemory() {
        return getTotalMemory();
    }

    /** MemTotal of /proc/meminfo in bytes, 0 when it cannot be read. */
    private static long readMemTotal() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (Exception e) {
            // unreadable: unknown size
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return 0L;
    }

    /** Total size of the volume holding path, in bytes; 0 when it cannot be read. */
    public static long getTotalSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Free space available to apps on the volume holding path, in bytes. */
    public static long getAvailableSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }
}
