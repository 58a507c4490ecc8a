/*
 * Crops a bitmap to an oval. It draws an opaque oval mask into a new ARGB_8888 bitmap, then draws
 * the source over it with SRC_IN, so only source pixels inside the oval survive.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class AvatarMask {


    static {
        new Paint().setFilterBitmap(false);
    }


    /**
     * 生成圆形 Bitmap
     */
    public static Bitmap createCircleBitmap(int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFCC44);

        RectF rectF = new RectF(0, 0, width - 2, height - 2);
        canvas.drawOval(rectF, paint);

        return bitmap;
    }


    /**
     * 图像裁备成圆形
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {

        if (bitmap == null || bitmap.isRecycled())
            return null;

        Bitmap targetBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap mask = createCircleBitmap(bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(targetBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(false);

        // The mask oval spans 0..width-2, so drawing it at (1,1) centers it; for a 100x100 bitmap
        // it covers 1..99.
        canvas.drawBitmap(mask, 1, 1, paint);

        // SRC_IN keeps source pixels only where the mask already put alpha, so everything outside
        // the oval stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);

        // Only the mask is recycled here; the input bitmap is left as is and the caller owns the
        // returned one.
        mask.recycle();

        return targetBitmap;
    }
}
