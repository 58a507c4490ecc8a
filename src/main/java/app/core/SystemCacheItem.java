/*
 * Represents the system-wide cache as one cleanable entry. Per-app names and sizes are added
 * through addEntry, an extra size can be set separately, and getTotalSize scales their sum by the
 * inherited factor. Cleaning asks the package manager to free storage through a method found by
 * reflection. Icons are decoded on first use and then reused.
 */
package app.core;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.many.happy.weather.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SystemCacheItem extends BaseCacheItem {

    public List<String> names = new ArrayList<>();
    public List<Long> sizes = new ArrayList<>();
    public long extraSize = 0;

    public SystemCacheItem(Context context) {
        super(context, "android", null, null, null, 0, 0);
        // Starting at 1 keeps the total above zero with no entries. For example, entries of 100
        // and 200 give a base of 301, and with an extra size of 50 and a factor of 1.0 the total
        // is 351.
        this.baseSize = 1;
    }

    /**
     * Synchronized together with getTotalSize, so a total is never taken while the name, size and
     * sum are only partly updated.
     */
    public synchronized void addEntry(String name, long size) {
        this.names.add(name);
        this.sizes.add(size);
        this.baseSize += size;
    }

    @Override
    public String getDisplayName() {
        return this.context.getString(R.string.system_cache_name);
    }

    @Override
    public synchronized long getTotalSize() {
        return (long) (this.factor * (this.extraSize + this.baseSize));
    }

    @Override
    public Bitmap getIconBitmap() {
        if (this.icon == null) {
            this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.system);
        }
        return this.icon;
    }

    @Override
    public void clean() {
        PackageManager packageManager = this.context.getPackageManager();
        try {
            // hidden API, reached through reflection
            Method freeStorageOrSdCardsMethod = packageManager.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            // Asking for Long.MAX_VALUE bytes requests as much space as can be freed, and the
            // observer ignores the outcome. A missing method or a failed call is printed and
            // swallowed.
            freeStorageOrSdCardsMethod.invoke(packageManager, Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getIconDrawable() {
        if (this.iconDrawable == null) {
            this.iconDrawable = this.context.getResources().getDrawable(R.mipmap.system);
        }
        return this.iconDrawable;
    }

    public void setExtraSize(long size) {
        this.extraSize = size;
    }

    @Override
    public boolean isCleanable() {
        // The system cache is always offered for cleaning.
        return true;
    }
}
