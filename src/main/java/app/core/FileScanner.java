package app.core;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs the items list and every CacheFileInfo to be
 * serializable.
 */
public class FileScanner implements Serializable {

    public List<CacheFileInfo> items;
    public long timestamp;

    public List<CacheFileInfo> getItems() {
        return items;
    }

    public void setItems(List<CacheFileInfo> items) {
        this.items = items;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The list screens read the items as the scanned files and the second field as their total
     * size in bytes.
     */
    public List<CacheFileInfo> getFiles() {
        return items;
    }

    public long getTotalSize() {
        return timestamp;
    }

    public void setTotalSize(long totalSize) {
        this.timestamp = totalSize;
    }
}
