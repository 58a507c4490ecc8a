package app.core;

/**
 * Path helpers of the big-file feature.
 */
public class FileExtensions {

    /**
     * The text after the last dot of the file name, in lower case and without the dot ("mp4" for
     * "/sdcard/a.b/Clip.MP4"); empty when the name has no dot.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase();
    }
}
