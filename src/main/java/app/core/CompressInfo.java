package app.core;

/**
 * The record kept for a compressed video: its row id, the path of the compressed file and the
 * quality level (1 to 3) it was compressed with.
 */
public class CompressInfo {
    public long id;
    public String path;
    public int level;

    @Override
    public String toString() {
        return "CompressInfo{id=" + id + ", path=" + path + ", level=" + level + "}";
    }
}
