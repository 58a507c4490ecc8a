/*
 * A memory junk entry for one package. Its size is scaled when read, cleaning kills the app's
 * background processes through ActivityManager, and its icon and bitmap are looked up once and
 * then kept in the fields inherited from JunkItem. An item with a null package name does nothing
 * on delete and has no icon.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Memory used by the running processes of one app. Cleaning stops the app's background
 * processes. A null name marks the end of the memory scan.
 */
public class MemoryJunkItem extends JunkItem {
    public final String packageName;

    public MemoryJunkItem(Context context, String name, String packageName) {
        this.context = context;
        this.type = JunkType.MEMORYJUNK;
        this.name = name;
        this.packageName = packageName;
    }

    /** Scales the measured size, e.g. 1.5 turns 100 MB into 150 MB. */
    public void applyFactor(float factor) {
        // This replaces the factor rather than multiplying it, so repeated calls don't compound.
        this.scale = factor;
    }

    @Override
    public long getSize() {
        // The cast truncates toward zero, so a size of 1001 bytes times 0.5 gives 500.
        return (long) (size * scale);
    }

    @Override
    public String getPath() {
        return packageName;
    }

    @Override
    public void delete() {
        // The end-of-scan marker has no package, so there is nothing to kill.
        if (packageName == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Needs the KILL_BACKGROUND_PROCESSES permission. Failures are printed and the delete
            // ends quietly.
            am.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getIcon() {
        // If the package is missing, icon stays null and the lookup is tried again on the next
        // call.
        if (icon == null && packageName != null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        }
        return icon;
    }

    @Override
    public Bitmap getBitmap() {
        if (bitmap == null) {
            Drawable d = getIcon();
            // A BitmapDrawable's own bitmap is reused as is. Any other drawable is drawn once into
            // a new ARGB_8888 bitmap of its intrinsic size. One with no positive intrinsic size
            // leaves bitmap null, so the conversion is tried again on the next call.
            if (d instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
        }
        return bitmap;
    }
}
