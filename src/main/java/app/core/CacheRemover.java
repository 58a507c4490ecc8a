package app.core;

import android.text.TextUtils;

import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;

import java.util.Iterator;
import java.util.List;

/**
 * Drops a deleted file from the short-video scan results kept for the clean screens (taken and
 * saved videos), so a list opened later does not show it again.
 */
public class CacheRemover {

    public void removeFromCache(String path) {
        if (ShortVideoCleanAct.takenVideoScanner != null) {
            remove(ShortVideoCleanAct.takenVideoScanner, path);
        }
        if (ShortVideoCleanAct.savedVideoScanner != null) {
            remove(ShortVideoCleanAct.savedVideoScanner, path);
        }
    }

    public static void remove(FileScanner scanner, String path) {
        List<CacheFileInfo> files = scanner.getFiles();
        if (files == null) {
            return;
        }
        Iterator<CacheFileInfo> iterator = files.iterator();
        while (iterator.hasNext()) {
            CacheFileInfo info = iterator.next();
            if (TextUtils.equals(info.getPath(), path)) {
                iterator.remove();
                scanner.setTotalSize(scanner.getTotalSize() - info.getSize());
            }
        }
    }
}
