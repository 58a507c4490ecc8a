package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Events about the big-file list, posted on the event bus.
 */
public class FileListEvent {

    /**
     * The files of the last scan, read back from the cache by ScanManager.loadLast.
     */
    public static class Result {
        public List<FileItem> files;

        public Result(List<FileItem> files) {
            this.files = files == null ? new ArrayList<FileItem>() : files;
        }

        public List<FileItem> getFiles() {
            return files;
        }
    }
}
