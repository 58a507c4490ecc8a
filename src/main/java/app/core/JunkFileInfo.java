/*
 * Represents an ad-cache junk entry that groups file paths under a package name and adds up their
 * sizes as they are added. getSize scales the stored size plus extraSize by sizeFactor, and delete
 * passes each path to CacheCleaner2. addFile, getSize, getFirstFile and delete synchronize on the
 * instance; the constructor, getFiles and setExtraSize do not.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JunkFileInfo extends JunkItem {
    public List<String> files = new ArrayList<String>();

    public String path;

    public long extraSize = 0;

    public JunkFileInfo(Context context, String pkgName, String filePath) {
        type = JunkType.ADCACHE;
        this.context = context;
        // The package name is kept in path. A null filePath adds no file and no size. The entry
        // always starts checked, because isCleanable returns true.
        this.path = pkgName;
        if (filePath != null) {
            files.add(filePath);
            this.size += SizeFormatter.getPathSize(filePath);
        }
        setChecked(isCleanable());
    }

    /**
     * Adding the same path twice lists it twice and counts its size twice.
     */
    public synchronized void addFile(String path) {
        files.add(path);
        size += SizeFormatter.getPathSize(path);
    }

    public List<String> getFiles() {
        return files;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isCleanable() {
        return true;
    }

    @Override
    public synchronized long getSize() {
        // For example, size 1000, extraSize 500 and sizeFactor 0.5 give 750; the cast truncates
        // any fraction.
        return (long) ((size + extraSize) * sizeFactor);
    }

    @Override
    public Bitmap getIcon() {
        Resources r = context.getResources();
        Bitmap icon = BitmapFactory.decodeResource(r, R.drawable.cl_junkfileicon);
        return icon;
    }

    @Override
    public synchronized String getFirstFile() {
        if (files.size() > 0)
            return files.get(0);
        // Returns an empty string when no file has been added.
        return "";
    }

    @Override
    public synchronized void delete() {
        // 逐个删除
        Iterator<String> fileIter = this.files.iterator();
        // The list is not cleared afterwards, so getFiles and getSize still report the deleted
        // paths.
        while (fileIter.hasNext()) {
            CacheCleaner2.delete(fileIter.next());
        }
    }

    @Override
    public Drawable getDrawable() {
        Resources r = context.getResources();
        return r.getDrawable(R.drawable.cl_junkfileicon);
    }

    /**
     * Added to size inside getSize rather than stored in it.
     */
    public void setExtraSize(long extraSize) {
        this.extraSize = extraSize;
    }
}
