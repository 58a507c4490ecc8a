package app.core;

import android.os.Environment;

import com.many.happy.weather.R;

/**
 * Picks the icon and the type label of a big file from its extension, and shortens paths for
 * display.
 */
public class IconResolver {
    /**
     * Root of the shared storage; paths below it are shown without this prefix.
     */
    public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * "/storage/emulated/0/Movies/a.mp4" becomes "/Movies/a.mp4"; other paths stay as they are.
     */
    public static String shortenPath(String path) {
        if (path == null) {
            return "";
        }
        if (storagePath != null && path.startsWith(storagePath)) {
            return path.substring(storagePath.length());
        }
        return path;
    }

    /**
     * {icon drawable, type label string} for the file's FileType.
     */
    public static int[] resolveIcons(String path) {
        switch (FileType.fromExtension(FileExtensions.getFileExtension(path))) {
            case AUDIO:
                return new int[]{R.drawable.ic_bf_music, R.string.bf_type_audio};
            case VIDEO:
                return new int[]{R.drawable.ic_bf_video, R.string.bf_type_video};
            case IMAGE:
                return new int[]{R.drawable.ic_bf_image, R.string.bf_type_image};
            case APK:
                return new int[]{R.drawable.ic_bf_apk, R.string.bf_type_apk};
            case DOCUMENT:
                return new int[]{R.drawable.ic_bf_document, R.string.bf_type_document};
            case ARCHIVE:
                return new int[]{R.drawable.ic_bf_archive, R.string.bf_type_archive};
            default:
                return new int[]{R.drawable.ic_bf_unknown, R.string.bf_type_unknown};
        }
    }
}
