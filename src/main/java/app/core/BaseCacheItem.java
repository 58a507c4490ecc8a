/*
 * Describes one app's cache directory as a junk entry and performs its cleanup. The general
 * JunkItem calls (name, size, path, delete, icon, deletable) are forwarded to the cache-specific
 * methods, so a subclass that overrides, for example, getTotalSize changes what getSize reports.
 * The app icon is looked up from the package manager on first use and kept until release.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Cache of one app: the directory dirPath (subPath below it, if given) holds files the app can
 * rebuild. Sizes are scaled by factor. Subclasses speak of display name, total size, icon bitmap
 * and clean; the JunkItem calls map onto them.
 */
public class BaseCacheItem extends JunkItem {
    public String packageName;
    public String dirPath;
    public String subPath;
    public long baseSize;
    public int depth;
    /**
     * Multiplies baseSize in getTotalSize; at 1.0 the reported size equals baseSize.
     */
    public float factor = 1.0f;
    public Bitmap icon;
    public Drawable iconDrawable;

    public BaseCacheItem(Context context, String packageName, String name, String dirPath, String subPath, long baseSize, int depth) {
        this.context = context;
        this.type = JunkType.APPCACHE;
        this.packageName = packageName;
        this.name = name;
        this.dirPath = dirPath;
        this.subPath = subPath;
        this.baseSize = baseSize;
        this.depth = depth;
    }

    public String getDisplayName() {
        return name;
    }

    public long getTotalSize() {
        // The product is truncated toward zero: factor 0.5 with baseSize 1001 gives 500.
        return (long) (factor * baseSize);
    }

    public Drawable getIconDrawable() {
        if (iconDrawable == null && packageName != null) {
            try {
                iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                iconDrawable = null;
            }
        }
        return iconDrawable;
    }

    public Bitmap getIconBitmap() {
        if (icon == null) {
            Drawable d = getIconDrawable();
            if (d instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) d).getBitmap();
            } else if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                icon = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
        }
        return icon;
    }

    /** The directory whose contents are the cache. */
    public String getCachePath() {
        if (dirPath == null) {
            return null;
        }
        // With dirPath /data/x and subPath cache the result is /data/x/cache, joined with the
        // platform separator.
        return subPath == null ? dirPath : dirPath + File.separator + subPath;
    }

    /** Deletes the files inside the cache directory and keeps the directory itself. */
    public void clean() {
        String path = getCachePath();
        if (path == null) {
            return;
        }
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // deleted.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                CacheCleaner2.deleteFile(child.getAbsolutePath());
            }
        }
    }

    public boolean isCleanable() {
        return true;
    }

    @Override
    public String getName() {
        return getDisplayName();
    }

    @Override
    public long getSize() {
        return getTotalSize();
    }

    @Override
    public void setSize(long size) {
        // Stores the unscaled size, so getSize afterwards returns factor times this value, which
        // equals it only when factor is 1.
        this.baseSize = size;
    }

    @Override
    public String getPath() {
        return getCachePath();
    }

    @Override
    public void delete() {
        clean();
    }

    @Override
    public Drawable getIcon() {
        return getIconDrawable();
    }

    @Override
    public Bitmap getBitmap() {
        return getIconBitmap();
    }

    @Override
    public boolean isDeletable() {
        return isCleanable();
    }

    @Override
    public void release() {
        // Dropping both cached icons lets them be freed; a later call looks them up again.
        super.release();
        icon = null;
        iconDrawable = null;
    }
}
