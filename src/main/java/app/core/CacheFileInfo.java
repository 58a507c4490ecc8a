package app.core;

import java.io.Serializable;

/**
 * Serializable entry pairing a package name with a timestamp, plus a checked flag.
 */
public class CacheFileInfo implements Serializable {

    public boolean checked;
    public String packageName;//.应用包名..
    public long timestamp;//.时间戳..

    /**
     * checked starts false.
     */
    public static CacheFileInfo create(String packageName, long timestamp) {
        CacheFileInfo info = new CacheFileInfo();
        info.packageName = packageName;
        info.timestamp = timestamp;
        return info;
    }

    public boolean isChecked() {
        return checked;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Scanners fill the pair with a file: create(absolutePath, length). These read it back as
     * the file's path and size.
     */
    public String getPath() {
        return packageName;
    }

    public long getSize() {
        return timestamp;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The list screens call the checked flag "selected". */
    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
