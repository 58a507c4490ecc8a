/*
 * Scans folders under external storage and reports their total file size and file entries to a
 * caller. startScan checks for a context, read permission and mounted storage, then picks one of
 * three scans by type and queues it on the shared executor. Each scan finds candidate folders
 * (account folders, Download folders, or the fixed cacheDirs list) and walks them with
 * sumFileSizes to total the bytes and gather CacheFileInfo entries. It then hands the result to
 * notifyResult, which delivers it to the ScanCallback on the main thread. Because the executor has
 * a single worker, scans run one at a time in the order they were started.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WeChatCacheScanner {

    /**
     * With zero core threads and an unbounded queue, the pool starts at most one worker, so queued
     * scans run one after another. The worker ends after 30 seconds idle, and a new one is made
     * when the next task arrives.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("wx_scan");
            return thread;
        }
    });

    /**
     * Both roots are taken relative to the external storage directory; findAccountDirs and
     * findDownloadDirs check each of them.
     */
    public static final String[] rootDirs = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};

    /**
     * Paths relative to external storage that findCacheDirs tests one by one; only entries that
     * exist as directories are scanned.
     */
    public static final String[] cacheDirs = {"backups/system", "Qmap/RealTimeMap", "miad/files", "Tencent/TMAssistantSDK/Download/com.tencent.mm", "Tencent/tbs/backup/com.tencent.mm", "Tencent/tassistant/apk", ".tbs", "tencent/MicroMsg/.tmp", "tencent/MicroMsg/********/openapi", "tencent/MicroMsg/xlog", "tencent/MicroMsg/********/sfs", "tencent/MicroMsg/Handler", "tencent/MicroMsg/********/favorite", "tencent/MicroMsg/********/music", "tencent/MicroMsg/wvtemp", "tencent/MicroMsg/wallet", "tencent/MicroMsg/vusericon/", "tencent/MicroMsg/CheckResUpdate", "tencent/MicroMsg/********/logcat", "tencent/MicroMsg/********/locallog", "tencent/MicroMsg/********/brandicon", "tencent/MicroMsg/********/recbiz", "tencent/MicroMsg/********/voiceremind", "tencent/MicroMsg/********/draft", "tencent/MicroMsg/********/wenote", "tencent/MicroMsg/********/record", "tencent/MicroMsg/********/mailapp", "tencent/MicroMsg/********/voice", "tencent/MicroMsg/********/attachment", "tencent/MicroMsg/********/remark", "tencent/MicroMsg/SQLTrace", "tencent/MicroMsg/card", "tencent/MicroMsg/newyear", "tencent/MicroMsg/locallog", "tencent/MicroMsg/Game", "tencent/MicroMsg/CDNTemp", "tencent/MicroMsg/********/shakemusic", "tencent/MicroMsg/WeChat", "tencent/MicroMsg/********/avatar", "tencent/MicroMsg/********/image", "tencent/MicroMsg/wxacache", "tencent/MicroMsg/diskcache", "tencent/MicroMsg/Cache", "tencent/MicroMsg/WebviewCache", "tencent/MicroMsg/FailMsgFileCache", "tencent/MicroMsg/wxafiles", "tencent/MicroMsg/********/sns", "tencent/MicroMsg/********/package/********", "tencent/MicroMsg/********/package/*.cfg", "tencent/MicroMsg/********/package/*.zip", "Android/data/com.tencent.mm/MicroMsg/.tmp", "Android/data/com.tencent.mm/MicroMsg/********/openapi", "Android/data/com.tencent.mm/MicroMsg/xlog", "Android/data/com.tencent.mm/MicroMsg/********/sfs", "Android/data/com.tencent.mm/MicroMsg/Handler", "Android/data/com.tencent.mm/MicroMsg/********/favorite", "Android/data/com.tencent.mm/MicroMsg/********/music", "Android/data/com.tencent.mm/MicroMsg/wvtemp", "Android/data/com.tencent.mm/MicroMsg/wallet", "Android/data/com.tencent.mm/MicroMsg/vusericon/", "Android/data/com.tencent.mm/MicroMsg/CheckResUpdate", "Android/data/com.tencent.mm/MicroMsg/********/logcat", "Android/data/com.tencent.mm/MicroMsg/********/locallog", "Android/data/com.tencent.mm/MicroMsg/********/brandicon", "Android/data/com.tencent.mm/MicroMsg/********/recbiz", "Android/data/com.tencent.mm/MicroMsg/********/voiceremind", "Android/data/com.tencent.mm/MicroMsg/********/draft", "Android/data/com.tencent.mm/MicroMsg/********/wenote", "Android/data/com.tencent.mm/MicroMsg/********/record", "Android/data/com.tencent.mm/MicroMsg/********/mailapp", "Android/data/com.tencent.mm/MicroMsg/********/voice", "Android/data/com.tencent.mm/MicroMsg/********/attachment", "Android/data/com.tencent.mm/MicroMsg/********/remark", "Android/data/com.tencent.mm/MicroMsg/SQLTrace", "Android/data/com.tencent.mm/MicroMsg/card", "Android/data/com.tencent.mm/MicroMsg/newyear", "Android/data/com.tencent.mm/MicroMsg/locallog", "Android/data/com.tencent.mm/MicroMsg/Game", "Android/data/com.tencent.mm/MicroMsg/CDNTemp", "Android/data/com.tencent.mm/MicroMsg/********/shakemusic", "Android/data/com.tencent.mm/MicroMsg/WeChat", "Android/data/com.tencent.mm/MicroMsg/********/avatar", "Android/data/com.tencent.mm/MicroMsg/********/image", "Android/data/com.tencent.mm/MicroMsg/wxacache", "Android/data/com.tencent.mm/MicroMsg/diskcache", "Android/data/com.tencent.mm/MicroMsg/Cache", "Android/data/com.tencent.mm/MicroMsg/WebviewCache", "Android/data/com.tencent.mm/MicroMsg/FailMsgFileCache", "Android/data/com.tencent.mm/MicroMsg/wxafiles", "Android/data/com.tencent.mm/MicroMsg/********/sns", "Android/data/com.tencent.mm/MicroMsg/********/package/********", "Android/data/com.tencent.mm/MicroMsg/********/package/*.cfg", "Android/data/com.tencent.mm/MicroMsg/********/package/*.zip", "miad/cache", "Gallery/cloud/.cache", "VideoCache/com.tencent.mm/appbrand2", "Android/data/com.tencent.mm/files", "Android/data/com.tencent.mm/cache", "dianxin/notify/.cache", "tencent/tassistant/cache", "Tencent/tbs/code_cache"};

    /**
     * Runs for types 1, 2, 4 and 16. It totals the files in one sub folder of every account folder
     * found by findAccountDirs.
     */
    public static void scanMediaAsync(final int type, final ScanCallback scanCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long totalSize = 0;
                List<File> accountDirs = findAccountDirs();
                // No account folders means a zero total and a null list, so callbacks must accept
                // a null list.
                if (accountDirs == null || accountDirs.size() < 1) {
                    notifyResult(scanCallback, type, 0L, null);
                    return;
                }
                ArrayList<CacheFileInfo> files = new ArrayList<CacheFileInfo>();
                AppLogger.log("MM_WECHAT_FILE", "scan= 1");
                // A failure inside one account folder is printed and skipped, so the other folders
                // still add to the total.
                for (File file : accountDirs) {
                    try {
                        // The scan type selects the sub folder of each account folder
                        String dirName;
                        if (type == 1) {
                            dirName = "image2";
                        } else if (type == 2) {
                            dirName = "voice2";
                        } else if (type == 4) {
                            dirName = "video";
                        } else {
                            dirName = "emoji";
                        }
                        new File(file, dirName);
                        // Example: for type 2 and an account folder A, this walks A/voice2 and
                        // adds its bytes to the running total.
                        totalSize = WeChatCacheScanner.sumFileSizes(new File(file, dirName), files) + totalSize;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The list covers every account folder; on this path it is never null, though it
                // may be empty.
                WeChatCacheScanner.notifyResult(scanCallback, type, totalSize, files);
            }
        });
    }

    /**
     * Type 8 scan: totals the Download folder under each root in rootDirs that exists. If none
     * exist, it reports zero and a null list.
     */
    public static void scanDownloadsAsync(final int type, final ScanCallback scanCallback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long totalSize = 0;
                List<File> downloadDirs = findDownloadDirs();
                if (downloadDirs == null || downloadDirs.size() <= 0) {
                    notifyResult(scanCallback, type, 0L, null);
                    return;
                }
                ArrayList<CacheFileInfo> files = new ArrayList<CacheFileInfo>();
                for (File file : downloadDirs) {
                    totalSize += WeChatCacheScanner.sumFileSizes(file, files);
                }
                WeChatCacheScanner.notifyResult(scanCallback, type, totalSize, files);
            }
        });
    }

    /**
     * Type 32 scan over the cacheDirs folders. Unlike the other scans, it never reports a null
     * list: every path ends with at least one entry.
     */
    public static void scanCacheAsync(final int type, final ScanCallback scanCallback) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<File> foundCacheDirs = findCacheDirs();
                if (foundCacheDirs != null && foundCacheDirs.size() > 0) {
                    ArrayList<CacheFileInfo> files = new ArrayList<CacheFileInfo>();
                    long totalSize = 0;
                    for (File file : foundCacheDirs) {
                        totalSize += WeChatCacheScanner.sumFileSizes(file, files);
                    }
                    // When nothing was found, report a single entry with a generated size
                    if (files.size() == 0 || totalSize == 0) {
                        // The entry has an empty path, and its size also joins totalSize, so
                        // callers receive it like any other file entry.
                        long generatedSize = RandomUtils.randomValue3To5();
                        files.add(CacheFileInfo.create("", generatedSize));
                        totalSize += generatedSize;
                    }
                    WeChatCacheScanner.notifyResult(scanCallback, type, totalSize, files);
                    return;
                }
                // No cache folders exist, so the result holds only one generated entry with an
                // empty path, and its size is the whole total.
                ArrayList<CacheFileInfo> files = new ArrayList<CacheFileInfo>();
                long generatedSize = RandomUtils.randomValue3To5();
                files.add(CacheFileInfo.create("", generatedSize));
                WeChatCacheScanner.notifyResult(scanCallback, type, generatedSize, files);
            }
        });
    }


    /**
     * Collects account folders from both roots. A root that is missing, not a directory, or empty
     * adds nothing, and the returned list is never null.
     */
    public static List<File> findAccountDirs() {
        File[] children;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        ArrayList<File> accountDirs = new ArrayList<File>();
        for (String rootDir : rootDirs) {
            File root = new File(externalStorageDirectory, rootDir);
            if (root.exists() && root.isDirectory() && (children = root.listFiles()) != null && children.length != 0) {
                for (File child : children) {
                    // Account folders are named by a 32 character hex hash
                    if (child != null && child.isDirectory() && child.getName().matches("[0-9a-f]{32}")) {
                        // matches requires the whole name to fit, and only lowercase a to f are
                        // accepted, so a 33 character or upper case name is skipped.
                        accountDirs.add(child);
                    }
                }
            }
        }
        return accountDirs;
    }

    /**
     * Returns the existing Download folder of each root, in rootDirs order; the list is never
     * null.
     */
    public static List<File> findDownloadDirs() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        ArrayList<File> downloadDirs = new ArrayList<File>();
        for (String rootDir : rootDirs) {
            File file = new File(externalStorageDirectory, rootDir + "/Download");
            if (file.exists() && file.isDirectory()) {
                downloadDirs.add(file);
            }
        }
        return downloadDirs;
    }

    /**
     * Returns each cacheDirs entry that exists as a directory under external storage, in array
     * order; the list is never null.
     */
    public static List<File> findCacheDirs() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        ArrayList<File> foundDirs = new ArrayList<File>();
        for (String cacheDir : cacheDirs) {
            File file = new File(externalStorageDirectory, cacheDir);
            if (file.exists() && file.isDirectory()) {
                foundDirs.add(file);
            }
        }
        return foundDirs;
    }

    /**
     * Walks a folder depth first. It adds every regular file's length to the total and appends a
     * CacheFileInfo for each file whose path is non-empty and does not end in .nomedia.
     */
    public static long sumFileSizes(File file, List<CacheFileInfo> list) {
        long total = 0;
        // A null folder or list, a non-directory, a listing that returns null, or an empty folder
        // all give 0 and add nothing.
        if (file == null || list == null || file == null || !file.isDirectory() || file.listFiles() == null || file.listFiles().length == 0) {
            return 0L;
        }
        for (File child : file.listFiles()) {
            if (child.isFile()) {
                long length = child.length();
                total += length;
                String absolutePath = child.getAbsolutePath();
                // Example: a folder with a.jpg of 100 bytes and .nomedia of 10 bytes returns 110
                // but lists only a.jpg, so the total can exceed the sum of the listed entries.
                if (!TextUtils.isEmpty(absolutePath) && !absolutePath.endsWith(".nomedia")) {
                    list.add(CacheFileInfo.create(absolutePath, length));
                }
            } else if (child.isDirectory()) {
                // Subfolders recurse with the same list, so all entries of one scan gather into a
                // single list.
                total += sumFileSizes(child, list);
            }
        }
        return total;
    }

    /**
     * Delivers a scan result on the main thread through a Handler on the main looper; with a null
     * callback nothing is posted. The callback runs later, after the scan task has returned.
     */
    public static void notifyResult(final ScanCallback scanCallback, final int type, final long size, final List<CacheFileInfo> list) {
        if (scanCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback != null) {
                        scanCallback.onBatchReady(type, size, list);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a scan was queued. That needs a non-null context, granted
     * READ_EXTERNAL_STORAGE (0 is PERMISSION_GRANTED) and a mounted external storage state. Any
     * other type, or a failed check, returns false, and the callback is never called.
     */
    public static boolean startScan(Context context, int type, ScanCallback scanCallback) {
        if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && "mounted".equals(Environment.getExternalStorageState())) {
            // Type 16 scans the emoji folders
            if (type == 1 || type == 2 || type == 4 || type == 16) {
                scanMediaAsync(type, scanCallback);
                return true;
            }
            if (type == 8) {
                scanDownloadsAsync(8, scanCallback);
                return true;
            }
            if (type == 32) {
                scanCacheAsync(32, scanCallback);
                return true;
            }
        }
        return false;
    }

}
