package app.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the big files on the shared storage: every file of at least CacheConfig.CACHE_SIZE bytes
 * that is not on the ignore list, outside hidden folders and thumbnail caches. Results go to the
 * one listener on the main thread while the screen is active; the last result is kept in the
 * FileRepository cache so loadLast can show it again without a new scan.
 */
public class ScanManager {

    public interface ScanListener {
        void onFileFound(FileItem fileItem);

        void onScanProgress(String path);

        void onScanFinished();
    }

    public static final ScanManager instance = new ScanManager();

    public static ScanManager getInstance() {
        return instance;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile ScanListener listener;
    public volatile boolean active;
    public volatile boolean stopped;
    /**
     * Bumped by every new scanner, so an older scan still running stops reporting.
     */
    public volatile int generation;

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * A new scan of the storage; it runs once start() is called.
     */
    public Scanner getScanner() {
        return new Scanner(++generation);
    }

    /**
     * Reads the files of the last scan from the cache, off the main thread, and posts them as a
     * FileListEvent.Result. Files put on the ignore list since then are left out.
     */
    public void loadLast() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<FileItem> files = new ArrayList<>();
                IgnoreListDao ignoreList = FileRepository.getInstance().getIgnoreList();
                for (FileItem item : FileRepository.getInstance().getDatabase().queryAll()) {
                    if (ignoreList.contains(item.getPath()) || !new File(item.getPath()).exists()) {
                        continue;
                    }
                    files.add(item);
                }
                EventDispatcher.getDefault().post(new FileListEvent.Result(files));
            }
        });
    }

    public class Scanner extends Thread {
        public final int id;
        public final List<String> skipped = new ArrayList<>();
        public final List<FileItem> found = new ArrayList<>();

        public Scanner(int id) {
            super("big-file-scan");
            this.id = id;
        }

        public boolean cancelled() {
            return stopped || id != generation;
        }

        @Override
        public void run() {
            for (String dir : FileType.getThumbnailDirs()) {
                skipped.add(dir.toLowerCase());
            }
            File root = Environment.getExternalStorageDirectory();
            scan(root);
            if (cancelled()) {
                return;
            }
            // The new result replaces the cached one.
            FileRepository.ScanCacheDao cache = FileRepository.getInstance().getDatabase();
            cache.deleteAll();
            cache.save(found);
            Prefs.put("last_scan_time", System.currentTimeMillis());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScanListener l = listener;
                    if (active && l != null && id == generation) {
                        l.onScanFinished();
                    }
                }
            });
        }

        public void scan(File dir) {
            if (cancelled() || dir == null || skipped.contains(dir.getAbsolutePath().toLowerCase())) {
                return;
            }
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            final String path = dir.getAbsolutePath();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScanListener l = listener;
                    if (active && l != null && id == generation) {
                        l.onScanProgress(path);
                    }
                }
            });
            for (File child : children) {
                if (cancelled()) {
                    return;
                }
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    scan(child);
                } else if (child.length() >= CacheConfig.CACHE_SIZE
                        && !FileRepository.getInstance().getIgnoreList().contains(child.getAbsolutePath())) {
                    report(child);
                }
            }
        }

        public void report(File file) {
            final FileItem item = new FileItem();
            item.setPath(file.getAbsolutePath());
            item.setFileName(file.getName());
            item.setType(FileType.fromExtension(FileExtensions.getFileExtension(file.getName())).name());
            item.setSize(file.length());
            File parent = file.getParentFile();
            item.setFrom(parent == null ? "" : parent.getName());
            found.add(item);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScanListener l = listener;
                    if (active && l != null && id == generation) {
                        l.onFileFound(item);
                    }
                }
            });
        }
    }
}
