package app.core;

import android.content.Context;

import java.io.File;

/**
 * A file or folder passed by the scan. It is not junk: it only carries the path being scanned,
 * which the scan reports as progress, so deleting it does nothing.
 */
public class FileJunkItem extends JunkItem {
    public final String path;

    public FileJunkItem(Context context, String path) {
        this.context = context;
        this.type = JunkType.PATH;
        this.path = path;
        this.name = path == null ? "" : new File(path).getName();
        this.checkable = false;
        this.selected = false;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void delete() {
    }

    @Override
    public boolean isDeletable() {
        return false;
    }
}
