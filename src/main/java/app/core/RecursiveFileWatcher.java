/*
 * Watches a directory tree by keeping one FileObserver per directory. Each of these observers adds
 * its directory path to the event name and passes the event to the outer onEvent. startWatching
 * walks the tree from rootPath, then builds and starts those observers. stopWatching stops and
 * drops them. Between these calls the watchers list is null, and startWatching uses that as its
 * "not started" check. Created and moved-in entries are reported to the listener as 1, deletions
 * as 2, and a newly created directory gets its own observer.
 */
package app.core;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This is a {@link android.os.FileObserver} wrapper that observes a directory tree. You should supply an event mask to
 * determine what event types to observe.
 */
public class RecursiveFileWatcher extends FileObserver {
    public String rootPath;
    /**
     * Holds SubFileObserver entries. It is null until startWatching runs, and stopWatching sets it
     * back to null.
     */
    public List watchers;
    public static int defaultMask = CLOSE_WRITE | MOVED_FROM | MOVED_TO | DELETE | CREATE |
            DELETE_SELF | MOVE_SELF;
    /**
     * Passed to every sub-observer, including those added later for newly created directories.
     */
    public int eventMask;
    public FileEventListener listener;

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    public interface FileEventListener {
        void onFileEvent(String path, int event);
    }

    public RecursiveFileWatcher(String rootPath, int mask) {
        super(rootPath, mask);
        this.rootPath = rootPath;
        eventMask = mask;
    }

    public class SubFileObserver extends FileObserver {
        public String path;

        public SubFileObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String sub) {
            // Joins the watched directory with the entry name, so "/sdcard/a" and "b.txt" become
            // "/sdcard/a/b.txt" before reaching the shared handler.
            String realPath = path + "/" + sub;
            RecursiveFileWatcher.this.onEvent(event, realPath);
        }
    }

    @Override
    public void onEvent(int event, String path) {
        File file = new File(path);
        // Masking keeps only the bits in ALL_EVENTS, so an event that carries extra flag bits
        // still matches its case.
        switch (event & ALL_EVENTS) {
            case MOVED_FROM:
                Log.i("RecursiveFileObserver", "MOVED_FROM: " + path);
                break;
            case MOVED_TO:
                Log.i("RecursiveFileObserver", "MOVED_TO: " + path);
                if (null != listener) {
                    listener.onFileEvent(path, 1);
                }
                break;
            case CREATE:
                Log.i("RecursiveFileObserver", "CREATE: " + path);
                if (null != listener) {
                    listener.onFileEvent(path, 1);
                }
                // A created directory gets its own started observer; a plain file gets none.
                if (file.isDirectory()) {
                    SubFileObserver observer = new SubFileObserver(path, eventMask);
                    observer.startWatching();
                    watchers.add(observer);
                }
                break;
            case DELETE:
                Log.i("RecursiveFileObserver", "DELETE: " + path);
                if (null != listener) {
                    listener.onFileEvent(path, 2);
                }
                break;
            case DELETE_SELF:
                Log.i("RecursiveFileObserver", "DELETE_SELF: " + path);
                break;
            case MOVE_SELF:
                Log.i("RecursiveFileObserver", "MOVE_SELF: " + path);
                break;
            default:
                break;
        }
        return;
    }

    @Override
    public void startWatching() {
        if (watchers != null) {
            return;
        }
        long memory = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        // Caps the walk at five observers per megabyte of current heap. For example, a 64 MB heap
        // allows 320 directories.
        long maxObserver = memory * 5;
        Log.i("RecursiveFileObserver", "total memory(KB):" + memory / 1024 + " maxObserver:" + maxObserver);

        watchers = new ArrayList();
        LinkedList stack = new LinkedList();

        // Walk the directory tree breadth-first, adding an observer for each directory.
        stack.push(rootPath);
        int oomCount = 0;
        while (!stack.isEmpty()) {
            // Once the cap is reached, directories still queued are left unwatched.
            if (watchers.size() >= maxObserver) {
                Log.i("RecursiveFileObserver", "can not observe more directory");
                break;
            }
            String parent = (String) stack.removeFirst();
            // The observer is added before listing, so this directory is watched even if listing
            // it fails.
            watchers.add(new SubFileObserver(parent, eventMask));
            File path = new File(parent);
            File[] files = null;
            try {
                files = path.listFiles();
            } catch (OutOfMemoryError e) {
                oomCount++;
                System.gc();
                if (oomCount > 3) {
                    Log.i("RecursiveFileObserver", "too many times of OOM");
                    break;
                }
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            if (null == files) {
                // there is no other files, continue to process the other directories
                continue;
            }
            for (File f : files) {
                if (f.isDirectory() && !f.getName().equals(".")
                        && !f.getName().equals("..")) {
                    stack.add(f.getAbsolutePath());
                }
            }
        }

        // Observers start only after the whole walk, not during it.
        for (int i = 0; i < watchers.size(); i++) {
            FileObserver observer = (FileObserver) watchers.get(i);
            observer.startWatching();
        }
    }

    @Override
    public void stopWatching() {
        if (null == watchers) {
            return;
        }
        for (int i = 0; i < watchers.size(); i++) {
            FileObserver observer = (FileObserver) watchers.get(i);
            observer.stopWatching();
        }
        // Setting the list to null lets a later startWatching rebuild the tree.
        watchers.clear();
        watchers = null;
    }
}
