/*
 * Turns file names into File objects and reads images from them. A name beginning with "/" is used
 * as an absolute path, and any other name is passed to FileResolver; the existence check, bitmap
 * loading and temp-file naming all go through resolveFile.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class BitmapDecoder {

    public static boolean exists2(Context ctx, String fileName) {
        return resolveFile(ctx, fileName).exists();
    }

    public static Bitmap loadBitmap(Context ctx, String fileName) {
        File imgFile = resolveFile(ctx, fileName);
        // Returns null for a missing file instead of trying to decode it.
        if (!imgFile.exists()) return null;
        return ImageFileUtil.decode(imgFile.getAbsolutePath());
    }

    public static File createTempFile(Context ctx) {
        // A random UUID is a relative name, so FileResolver places it; the file itself is not
        // created here.
        return resolveFile(ctx, UUID.randomUUID().toString());
    }

    public static boolean isExternalStorageMounted() {
        String stat = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(stat);
    }

    public static File resolveFile(Context ctx, String fileName) {
        // fileName must not be null, since startsWith would throw.
        if (fileName.startsWith("/")) {
            return new File(fileName);
        }
        return FileResolver.getFile(ctx, fileName);
    }
}
