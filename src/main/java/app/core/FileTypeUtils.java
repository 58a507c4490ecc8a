package app.core;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.cyrelor.word.bean.PhotoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers of the media pages: paths and uris, names, sizes, MIME types, deletion, the
 * magnifier's saved photos and the copy of bundled asset files.
 * <p>
 * Where a method takes a "uri" text it accepts a content:// or file:// uri as well as a plain
 * path.
 */
public final class FileTypeUtils {

    /** Folder (in the app's files) that holds the photos added to the magnifier. */
    private static final String PHOTO_DIR = "photos";

    private FileTypeUtils() {
    }

    private static Context context() {
        return AppContext.getContext();
    }

    // ---- paths and uris ----

    public static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** The uri for a uri text or a plain path. */
    public static Uri getFileUri(String uriOrPath) {
        if (hasScheme(uriOrPath)) {
            return Uri.parse(uriOrPath);
        }
        return toFileUri(uriOrPath);
    }

    /**
     * The file path behind a uri text: the path of a file:// uri, the DATA column of a content://
     * uri (null when the provider has none), or the text itself when it is already a path.
     */
    public static String getFilePath(String uriOrPath) {
        if (TextUtils.isEmpty(uriOrPath) || !hasScheme(uriOrPath)) {
            return uriOrPath;
        }
        Uri uri = Uri.parse(uriOrPath);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.log("FileTypeUtils getFilePath", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean hasScheme(String s) {
        return s != null && (s.startsWith("content://") || s.startsWith("file://"));
    }

    // ---- names, sizes, types ----

    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static String getDisplayName(String path) {
        return getFileName(path);
    }

    public static String getTypeName(String path) {
        return getFileName(path);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long getFileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    public static long getFileLastModified(String path) {
        return path == null ? 0L : new File(path).lastModified();
    }

    /** MIME type from the file's extension, or null when unknown. */
    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        if (TextUtils.isEmpty(ext)) {
            int dot = path.lastIndexOf('.');
            ext = dot >= 0 ? path.substring(dot + 1) : null;
        }
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }

    public static String formatSize(long size) {
        return SizeFormatter.formatSize(size);
    }

    // ---- deletion ----

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /** Deletes the file of a path or uri text; a content:// uri is deleted through its provider. */
    public static boolean deleteFile(String uriOrPath) {
        if (TextUtils.isEmpty(uriOrPath)) {
            return false;
        }
        if (uriOrPath.startsWith("content://")) {
            String path = getFilePath(uriOrPath);
            boolean fileGone = path == null || deleteFile(new File(path));
            try {
                context().getContentResolver().delete(Uri.parse(uriOrPath), null, null);
            } catch (Exception e) {
                Logger2.log("FileTypeUtils deleteFile", e);
                fileGone = fileGone && path != null;
            }
            return fileGone;
        }
        return deleteFile(new File(hasScheme(uriOrPath) ? Uri.parse(uriOrPath).getPath() : uriOrPath));
    }

    // ---- app folders and assets ----

    /** Folder for config files placed outside the app's private storage. */
    public static File getDirectory() {
        File dir = context().getExternalFilesDir(null);
        return dir != null ? dir : context().getFilesDir();
    }

    /**
     * Copies a bundled asset into the app's files folder, once (an existing copy is kept). The copy
     * is written beside the target and renamed, so a reader never sees a half-written file.
     */
    public static synchronized void copyAsset(Context context, String assetName) {
        File target = new File(context.getFilesDir(), assetName);
        if (target.exists() && target.length() > 0) {
            return;
        }
        File part = new File(context.getFilesDir(), assetName + ".part");
        copy(context, null, assetName, part);
        if (part.length() > 0) {
            part.renameTo(target);
        }
    }

    // ---- magnifier photos ----

    private static File photoDir() {
        return new File(context().getFilesDir(), PHOTO_DIR);
    }

    /** The saved photos, by file name. */
    public static List<PhotoBean> loadPhotos() {
        List<PhotoBean> photos = new ArrayList<>();
        File[] files = photoDir().listFiles();
        if (files == null) {
            return photos;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile()) {
                photos.add(new PhotoBean(f.getAbsolutePath()));
            }
        }
        return photos;
    }

    /** Saves a copy of the picked image among the magnifier's photos. */
    public static void addPhoto(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        File dir = photoDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        copy(activity, uri, null, new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Saves a picture taken with the magnifier among its photos; returns its path, or null. */
    public static String savePhoto(Bitmap bitmap) {
        File dir = photoDir();
        if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File target = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            Logger2.log("FileTypeUtils savePhoto", e);
            target.delete();
            return null;
        }
    }

    private static void copy(Context context, Uri uri, String assetName, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = uri != null ? context.getContentResolver().openInputStream(uri) : context.getAssets().open(assetName);
            if (in == null) {
                return;
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (Exception e) {
            Logger2.log("FileTypeUtils copy " + (uri != null ? uri : assetName), e);
            target.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
