package app.core;

/**
 * One big file found on storage, or kept on the ignore list: where it is, its name, its coarse
 * type (a FileType name), its size in bytes and the folder it came from. Two items are the same
 * file when their paths are equal, so lists and caches can drop an item by any copy of it.
 */
public class FileItem {
    public String path;
    public String fileName;
    public String type;
    public long size;
    public String from;
    public boolean ignored;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileItem)) return false;
        String other = ((FileItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
