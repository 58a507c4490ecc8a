/*
 * Removes files from storage in two ways. deleteMedia builds a MediaStore selection on the path
 * column for a media type and hands it to delete. delete runs doDelete on the shared thread pool,
 * and doDelete removes the matching rows and then the file on disk. The list overload deletes
 * plain files directly on the caller's thread, without touching the media store.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileDeleter {

    /** 按媒体类型从媒体库中删除指定路径的文件 */
    public static void deleteMedia(Context context, int type, String id) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        File file = new File(id);
        Uri uri = null;
        String str = "";
        // Codes 1000 to 1003 pick the images, video, audio or generic files table; any other code
        // leaves uri null, so nothing is deleted.
        if (type == 1000) {
            try {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                str = MediaStore.Images.ImageColumns.DATA;
            } catch (Exception e) {
                return;
            }
        } else if (type == 1001) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            str = MediaStore.Video.VideoColumns.DATA;
        } else if (type == 1002) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            str = MediaStore.Audio.AudioColumns.DATA;
        } else if (type == 1003) {
            uri = MediaStore.Files.getContentUri("external");
            str = MediaStore.Files.FileColumns.DATA;
        }


        if (uri != null && !TextUtils.isEmpty(str)) {
            // 双引号转义，避免路径中的引号破坏查询条件
            str = str + " = \"" + id.replace("\"", "\"\"") + "\"";
            delete(context, file, uri, str);
        }
    }

    public static void delete(Context context, File file, Uri uri, String str) {
        // The work is queued and this returns at once, so callers get no result and must not
        // expect the file gone on return.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doDelete(context, uri, str, file);
            }
        });
    }

    public static final void doDelete(Context context, Uri uri, String str, File file) {
        int result = 0;
        Logger.log("file_delete_1", "uri= " + uri.toString() + ", str= " + str);

        try {
            // The selection carries the path inline, so no selection arguments are passed; the
            // returned row count drives the file deletion below.
            result = context.getContentResolver().delete(uri, str, null);
        } catch (Exception e) {
            Logger.log("file_delete_1", "e= " + e.getMessage());
            // When the resolver throws, the file is still removed directly from disk.
            try {
                file.delete();
                Logger.log("file_delete_1", file.getPath() + ", 文件删除成功");
            } catch (Exception e1) {
                Logger.log("file_delete_1", "e1= " + e1.getMessage());
                Logger.log("file_delete_1", file.getPath() + ", 文件删除失败");
            }
        }

        // The file itself is deleted only after at least one row went; zero rows leaves it on
        // disk.
        if (result > 0) {
            Logger.log("file_delete_1", file.getPath() + ", 文件删除成功");
            file.delete();
        } else {
            Logger.log("file_delete_1", file.getPath() + ", 文件删除失败");
        }
    }

    /**
     * Deletes the big files from storage, one by one on the calling thread; a file that is
     * already gone or cannot be deleted is skipped.
     */
    public static void delete(java.util.List<FileItem> items) {
        if (items == null) {
            return;
        }
        for (FileItem item : items) {
            if (item == null || TextUtils.isEmpty(item.getPath())) {
                continue;
            }
            File file = new File(item.getPath());
            // isFile is false for directories and missing paths, so those are skipped without any
            // delete attempt.
            if (file.isFile() && !file.delete()) {
                Logger.log("file_delete_1", file.getPath() + ", 文件删除失败");
            }
        }
    }
}
