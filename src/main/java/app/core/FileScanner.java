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
}
