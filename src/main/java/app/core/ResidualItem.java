package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder left on storage by an app that is no longer installed. keywords are the package names the
 * folder belongs to: while any of them is installed, the folder is not residual. The scanner sets
 * path and calls scan to measure it. A null name marks the end of the residual scan.
 */
public class ResidualItem extends JunkItem {
    public List<String> keywords = new ArrayList<>();
    public String path;

    public ResidualItem(Context context, String name, List<String> keywords, String path) {
        this.context = context;
        this.type = JunkType.RESIDUALJUNK;
        this.name = name;
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
        this.path = path;
    }

    /** Measures the folder at path. */
    public void scan() {
        size = (path == null || path.length() == 0) ? 0 : SizeFormatter.getPathSize(path);
    }

    @Override
    public long getSize() {
        return (long) (size * scale);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void delete() {
        CacheCleaner2.deleteFile(path);
    }

    @Override
    public Drawable getIcon() {
        if (icon == null) {
            icon = context.getResources().getDrawable(R.drawable.cl_junkfindericon);
        }
        return icon;
    }
}
