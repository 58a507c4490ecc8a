/*
 * Models a residual-junk entry for one path whose size is computed lazily and cached. The
 * constructor records a single file path and marks the item checked, because isCleanable always
 * returns true. getSize measures the path once, until resetLoaded clears the flag. clean deletes
 * the path and stores one clean record for each file path.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.many.happy.weather.R;

import java.util.ArrayList;
import java.util.List;

public class JunkItem2 extends JunkItem {
    public String title;
    public String path;
    public List<String> filePaths;

    public JunkItem2(Context context, String filePath, String title, String path) {
        filePaths = new ArrayList<String>();
        loaded = false;
        type = JunkType.RESIDUALJUNK;
        this.context = context;
        filePaths.add(filePath);
        this.title = title;
        this.path = path;
        setChecked(isCleanable());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.cl_junkfindericon);
    }

    public boolean loaded;

    public void resetLoaded() {
        loaded = false;
    }

    @Override
    public long getSize() {
        // The size is measured at most once per load cycle. An empty path leaves size unchanged
        // but still sets loaded, so later calls skip measuring.
        if (!loaded) {
            if (!TextUtils.isEmpty(path)) {
                size = SizeFormatter.getPathSize(path);
            }
            loaded = true;
        }
        // The result scales by count: for example, a count of 2 and a measured size of 1000 give
        // 2000.
        return (long) (count * size);
    }

    @Override
    public Bitmap getIconBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.cl_junkfindericon);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void clean() {
        CacheCleaner2.cleanPath(path);

        List<CleanRecord> list = new ArrayList<>();
        for (String file : filePaths) {
            CleanRecord li = new CleanRecord();
            li.setJunkPath(this.path);
            li.setCreateTime(System.currentTimeMillis());
            // Each entry of filePaths is stored as the record's package name, while every record
            // shares the same junk path.
            li.setPkgName(file);
            list.add(li);
        }
        // drop records older than one day
        Long tt = System.currentTimeMillis() - 86400000L;
        AppInfoRepository.getJunkSizeDao().getJunkPathDao().deleteBefore(tt);
        AppInfoRepository.getJunkSizeDao().getJunkPathDao().insertAll(list);
    }

    @Override
    public boolean isCleanable() {
        return true;
    }
}
