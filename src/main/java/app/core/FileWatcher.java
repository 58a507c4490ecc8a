package app.core;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches a folder for files created or deleted in it and tells the listener the full path with
 * event 1 (created or moved in) or 2 (deleted or moved out).
 */
public class FileWatcher extends FileObserver {

    public static final int EVENTS = FileObserver.CREATE | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO;

    public interface Listener {
        void onFileEvent(String path, int eventType);
    }

    public final String root;
    public Listener listener;

    public FileWatcher(String path, int mask) {
        super(path, mask);
        this.root = path;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        Listener l = listener;
        if (l == null || path == null) {
            return;
        }
        String full = root + File.separator + path;
        int e = event & FileObserver.ALL_EVENTS;
        if (e == FileObserver.CREATE || e == FileObserver.MOVED_TO) {
            l.onFileEvent(full, 1);
        } else if (e == FileObserver.DELETE || e == FileObserver.MOVED_FROM) {
            l.onFileEvent(full, 2);
        }
    }
}
