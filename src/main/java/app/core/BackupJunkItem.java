/*
 * Represents a backup APK file as a junk-clean entry whose size, icon and deletion all come from
 * its path on storage. The constructor measures the file once and makes the item checkable only
 * when it is deletable; getSize then scales that stored size.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

public class BackupJunkItem extends JunkItem {
    private static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public String name;
    public String path;
    public boolean deletable = true;

    public boolean checked = false;

    public BackupJunkItem(Context ctx, String itemName, String itemPath, boolean deletable, boolean checked) {
        this.type = JunkType.OBSOLUTEAPK;
        this.context = ctx;
        this.name = itemName;
        this.path = itemPath;
        this.deletable = deletable;
        this.checked = checked;
        // With an empty path size keeps its inherited value; otherwise getPathSize reports at
        // least 1 byte, even for a missing file.
        if (!TextUtils.isEmpty(itemPath)) {
            long s = SizeFormatter.getPathSize(itemPath);
            size = s;
        }
        setCheckable(isDeletable());
        scale = 1.00F;
    }

    @Override
    public boolean isDeletable() {
        return deletable;
    }

    @Override
    public Drawable getIcon() {
        if (icon != null) {
            return icon;
        }
        // The APK is not installed, so its info comes from the archive, and both source paths must
        // point at the file for getApplicationIcon to load resources from it. If the archive can't
        // be parsed the method returns null and tries again on the next call.
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.publicSourceDir = appInfo.sourceDir = path;
            icon = pm.getApplicationIcon(appInfo);
        }
        return icon;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        // Truncates toward zero; with the scale of 1.00 set in the constructor this is the
        // measured size.
        return (long) (size * scale);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void delete() {
        if (CacheCleaner2.deleteFile(path)) {
            Logger2.log(new Object[]{"[junkclean]obsolete apk deleted:" + path});
        } else {
            Logger2.log("[junkclean]obsolete apk delete failed:"+path);
        }
    }
}
