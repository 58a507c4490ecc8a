package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files; null when the file is no image.
 */
public final class ImageFileUtil {

    private ImageFileUtil() {
    }

    public static Bitmap decode(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
