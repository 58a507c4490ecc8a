package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * System cache: the cache folders of many apps gathered in one entry of the app cache section.
 * It belongs to no single package; its size is set by the scanner.
 */
public class AppCacheGroup extends AppCacheItem {
    public final List<String> paths = new ArrayList<>();

    public AppCacheGroup(Context context) {
        super(context, null, context.getString(R.string.system_cache_name), null, null, 0, 0);
    }

    public synchronized void addPath(String path) {
        if (path != null && !paths.contains(path)) {
            paths.add(path);
        }
    }

    @Override
    public synchronized String getCachePath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    @Override
    public synchronized void clean() {
        for (String path : paths) {
            CacheCleaner2.deleteFile(path);
        }
    }

    @Override
    public Drawable getIconDrawable() {
        if (iconDrawable == null) {
            iconDrawable = context.getResources().getDrawable(R.mipmap.system);
        }
        return iconDrawable;
    }

    @Override
    public Bitmap getIconBitmap() {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.system);
        }
        return icon;
    }
}
