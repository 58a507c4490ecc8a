package app.core;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the QQ folders of external storage by type, like WeChatCacheScanner does for WeChat: 1
 * pictures, 2 voice, 4 video, 8 received files, 16 emoji, 32 cache. Runs on WeChatCacheScanner's
 * single worker and reports the total and the file list on the main thread.
 */
public class QqScanLoader {

    /** QQ keeps its folders under either root. */
    public static final String[] rootDirs = {"tencent", "Android/data/com.tencent.mobileqq/Tencent"};

    public static final String[] picDirs = {"QQ_Images", "MobileQQ/photo", "MobileQQ/chatpic"};
    public static final String[] videoDirs = {"MobileQQ/shortvideo"};
    public static final String[] fileDirs = {"QQfile_recv"};
    public static final String[] emojiDirs = {"MobileQQ/.emotionsm", "MobileQQ/diy"};
    public static final String[] cacheDirs = {"MobileQQ/diskcache", "MobileQQ/thumb", "MobileQQ/qbiz", "MobileQQ/.apollo", "MobileQQ/log"};

    /**
     * Returns false without calling back when the context is null, storage cannot be read or the
     * type is unknown.
     */
    public static boolean load(Context context, final int type, final ScanCallback callback) {
        if (context == null || ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        if (type != 1 && type != 2 && type != 4 && type != 8 && type != 16 && type != 32) {
            return false;
        }
        WeChatCacheScanner.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<CacheFileInfo> files = new ArrayList<>();
                long totalSize = 0;
                for (File dir : findDirs(type)) {
                    try {
                        totalSize += WeChatCacheScanner.sumFileSizes(dir, files);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                WeChatCacheScanner.notifyResult(callback, type, totalSize, files);
            }
        });
        return true;
    }

    /**
     * The existing folders for a type. Voice sits in a "ptt" folder inside each account folder of
     * MobileQQ.
     */
    public static List<File> findDirs(int type) {
        File storage = Environment.getExternalStorageDirectory();
        List<File> dirs = new ArrayList<>();
        for (String root : rootDirs) {
            if (type == 2) {
                File[] accounts = new File(storage, root + "/MobileQQ").listFiles();
                if (accounts != null) {
                    for (File account : accounts) {
                        File ptt = new File(account, "ptt");
                        if (ptt.isDirectory()) {
                            dirs.add(ptt);
                        }
                    }
                }
                continue;
            }
            String[] names;
            if (type == 1) {
                names = picDirs;
            } else if (type == 4) {
                names = videoDirs;
            } else if (type == 8) {
                names = fileDirs;
            } else if (type == 16) {
                names = emojiDirs;
            } else {
                names = cacheDirs;
            }
            for (String name : names) {
                File dir = new File(storage, root + "/" + name);
                if (dir.isDirectory()) {
                    dirs.add(dir);
                }
            }
        }
        return dirs;
    }
}
