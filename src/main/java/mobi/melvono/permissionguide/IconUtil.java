/*
 * Gets the app's launcher icon as a Bitmap. From API 26 the drawable goes through
 * drawableToBitmap, which returns a BitmapDrawable's bitmap directly and renders an adaptive
 * icon's background and foreground into a new bitmap. Below API 26 the drawable is cast straight
 * to BitmapDrawable. Any exception is printed and turns into null.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class IconUtil {
    public IconUtil() {
    }

    public static Bitmap getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            Drawable icon = packageManager.getApplicationIcon(context.getPackageName());
            // Below API 26, an icon that is not a BitmapDrawable throws ClassCastException, and
            // the catch turns that into null.
            return Build.VERSION.SDK_INT >= 26L?drawableToBitmap(icon):((BitmapDrawable)icon).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @RequiresApi(
            api = 26
    )
    public static Bitmap drawableToBitmap(Drawable drawable) {
        try {
            if(drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable)drawable).getBitmap();
            }

            if(drawable instanceof AdaptiveIconDrawable) {
                // The background is listed first, so the LayerDrawable draws it under the
                // foreground.
                Drawable[] layers = new Drawable[]{((AdaptiveIconDrawable)drawable).getBackground(), ((AdaptiveIconDrawable)drawable).getForeground()};
                LayerDrawable adaptiveIcon = new LayerDrawable(layers);
                Bitmap adaptiveBitmap = Bitmap.createBitmap(adaptiveIcon.getIntrinsicWidth(), adaptiveIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas adaptiveCanvas = new Canvas(adaptiveBitmap);
                // Bounds must be set before draw, because a drawable's default bounds are empty.
                // Here they span the whole canvas, which is sized from the icon's intrinsic size.
                adaptiveIcon.setBounds(0, 0, adaptiveCanvas.getWidth(), adaptiveCanvas.getHeight());
                adaptiveIcon.draw(adaptiveCanvas);
                return adaptiveBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached for any other drawable type, such as a vector drawable, so callers must
        // handle null.
        return null;
    }
}
