package app.core;

import java.util.List;

/**
 * Told of each batch of files that {@link FileManager} finds and of the files it deleted.
 */
public interface CleanActionListener {

    void onScanBatch(int type, long totalSize, List<CacheFileInfo> files);

    void onDeleted(List<SavedFile> deleted);
}
