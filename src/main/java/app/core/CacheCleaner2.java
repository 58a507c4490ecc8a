package app.core;

import java.io.File;

/**
 * Deletes junk files and directories found by the cleaner.
 */
public class CacheCleaner2 {

    /**
     * Deletes a file, or a directory with everything below it. Returns true when nothing is left
     * at the path afterwards.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        deleteRecursive(file);
        return !file.exists();
    }

    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }
}
