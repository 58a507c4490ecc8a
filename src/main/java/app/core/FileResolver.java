package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Resolves a relative file name to the app's image folder: on external storage when it is
 * mounted, else in the internal files folder.
 */
public final class FileResolver {

    private FileResolver() {
    }

    public static File getFile(Context ctx, String fileName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = ctx.getExternalFilesDir("images");
        }
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}
