/*
 * Cache entry for system files. addFile collects each path and adds its size, and refresh deletes
 * the collected files. The name and icon come from app resources, and the icon and drawable are
 * loaded once and then cached.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.many.happy.weather.R;

public class SystemCacheItem2 extends BaseCacheItem {

    public long extraSize = 0;

    public SystemCacheItem2(Context context) {
        super(context, "android",null, null, null, 0, 0);
        // Replaces whatever size the superclass set with 1, so the sums from addFile start from
        // one.
        this.size = 1;
    }

    public synchronized void addFile(String path) {
        this.files.add(path);
        this.size += SizeFormatter.getPathSize(path);
    }

    public void setExtraSize(long extraSize) {
        this.extraSize = extraSize;
    }

    @Override
    public String getName() {
        return this.context.getString(R.string.system_cache_name);
    }

    @Override
    public synchronized long getSize() {
        // Adds extraSize to the accumulated size and scales the total, e.g. sizeScale 2, extraSize
        // 100 and size 1 give 202.
        return (long) (sizeScale * (extraSize + size));
    }

    @Override
    public Bitmap getIcon() {
        if (this.icon == null)
            this.icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.system);
        return this.icon;
    }

    @Override
    public synchronized void refresh() {
        for (String file : this.files) {
            FileDeleter.deleteFile(file);
        }
    }

    @Override
    public Drawable getDrawable2() {
        if (this.drawable == null)
            this.drawable = context.getResources().getDrawable(R.mipmap.system);
        return drawable;
    }

    @Override
    public boolean isBuiltIn() {
        return true;
    }
}
