/*
 * Loads one of two video lists into MediaListCache on a background thread: camera videos large
 * enough to offer for compression, or earlier compression outputs recorded in the compression
 * database. The caller passes the wanted MediaType to execute, and doInBackground chooses the
 * loader from the first parameter and stores its result. onPreExecute, onPostExecute and
 * onCancelled forward lifecycle events to an optional scan listener. The MediaStore list comes
 * from query, which filters rows by MIME type, size, folder and database membership and takes each
 * item's date from EXIF data through parseExifDate.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.core.MediaItem.MediaType;

import com.cyrelor.word.modules.videocompress.VideoCompressAct;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CompressVideoTask extends AsyncTask<MediaType, Void, Void> {
    /**
     * Columns fetched from MediaStore; getCompressableVideos passes the same names to query, which
     * looks each one up by name. No orientation column is included.
     */
    public static final String[] PROJECTION = {"_id", "datetaken", "date_modified", "mime_type", "_size", "_data"};
    public Context context;
    /**
     * Optional; every lifecycle method null-checks it, so it must be set before execute for
     * onStart to be delivered.
     */
    public MediaScanTask.ScanListener listener;

    public CompressVideoTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        MediaScanTask.ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onComplete();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.context.getContentResolver();
        MediaScanTask.ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onStart();
        }
    }

    public void setListener(MediaScanTask.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancelled() {
        MediaScanTask.ScanListener scanListener = this.listener;
        if (scanListener != null) {
            scanListener.onCancelled();
        }
        super.onCancelled();
    }

    @Override
    public Void doInBackground(MediaType... params) {
        // Without both storage permissions nothing is loaded and the cache keeps its old list, yet
        // onPostExecute still reports completion.
        if (!PermissionRequester.hasPermissions(AppContext.getContext(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return null;
        }
        // Only the first parameter is read, so at least one is required; any type other than the
        // two video types leaves the cache untouched.
        if (params[0] == MediaType.VIDEO_CAN_PRESS) {
            MediaListCache.setMediaList(MediaType.VIDEO_CAN_PRESS, getCompressableVideos());
        } else if (params[0] == MediaType.VIDEO_COMPRESSED) {
            MediaListCache.setMediaList(MediaType.VIDEO_COMPRESSED, getCompressVideoList());
        }
        return null;
    }

    /**
     * Builds items from the file system rather than MediaStore: size, MIME type and URI come from
     * the stored path, the last-modified time fills both date fields, the EXIF date is 0 and
     * orientation is -1. Calling it also deletes database records whose output file no longer
     * exists.
     */
    public static List<MediaItem> getCompressVideoList() {
        List<CompressInfo> videolist = CompressedVideoDao.listAll(VideoCompressAct.database);
        List<MediaItem> mediaList = new ArrayList<>();
        for (CompressInfo videoInfoBean : videolist) {
            AppLogger.debug("M_VIDEO_COMPRESS", "videoInfoBean= " + videoInfoBean.toString());
            if (FileTypeUtils.fileExists(videoInfoBean.path)) {
                MediaType mediaType = MediaType.VIDEO_COMPRESSED;
                mediaList.add(new MediaItem(videoInfoBean.id, FileTypeUtils.toFileUri(videoInfoBean.path), false, videoInfoBean.path, FileTypeUtils.getFileSize(videoInfoBean.path), 0, FileTypeUtils.getFileLastModified(videoInfoBean.path), FileTypeUtils.getFileLastModified(videoInfoBean.path), -1, FileTypeUtils.getMimeType(videoInfoBean.path), mediaType, videoInfoBean));
            } else {
                // the compressed file is gone, drop its record
                CompressedVideoDao.deleteByDestPath(VideoCompressAct.database, videoInfoBean.path);
            }
        }
        return mediaList;
    }

    public static List<MediaItem> getCompressableVideos() {
        // Sorted by datetaken. The empty orientation column name makes query skip that column, so
        // orientation is always -1.
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, "datetaken", "_id", "datetaken", "date_modified", "mime_type", "", "_size", "_data", MediaType.VIDEO_CAN_PRESS);
    }

    /**
     * Returns null when permissions are missing but an empty list when the cursor is null, so
     * callers must handle both. Rows are limited to video/mp4 only for the two video types; any
     * other type queries every row.
     */
    public static List<MediaItem> query(Uri queryUri, String[] projection, String sortOrderId, String idColumn, String dateTakenColumn, String dateModifiedColumn, String mimeTypeColumn, String orientationColumn, String sizeColumn, String dataColumn, MediaItem.MediaType mediaType) {
        int orientationColumnIndex;
        String selection = "mime_type = ? ";
        String[] args = null;
        if (!PermissionRequester.hasPermissions(AppContext.getContext(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return null;
        }
        if (mediaType == MediaType.VIDEO_CAN_PRESS) {
            args = new String[]{"video/mp4"};
        } else if (mediaType == MediaType.VIDEO_COMPRESSED) {
            args = new String[]{"video/mp4"};
        } else {
            selection = null;
        }
        List<MediaItem> ret = new ArrayList<>();
        // Newest rows come first because the sort column is ordered descending.
        Cursor c = AppContext.getContext().getContentResolver().query(queryUri, projection, selection, args, sortOrderId + " DESC");
        if (c == null) {
            return ret;
        }
        try {
            int idColumnIndex = c.getColumnIndexOrThrow(idColumn);
            int dateTakenColumnIndex = c.getColumnIndexOrThrow(dateTakenColumn);
            int dateModifiedColumnIndex = c.getColumnIndexOrThrow(dateModifiedColumn);
            int mimeTypeColumnIndex = c.getColumnIndex(mimeTypeColumn);
            // An empty column name means the source has no orientation column, so -1 stands in for
            // every row.
            if (!TextUtils.isEmpty(orientationColumn)) {
                orientationColumnIndex = c.getColumnIndexOrThrow(orientationColumn);
            } else {
                orientationColumnIndex = -1;
            }
            int dataColumnIndex = c.getColumnIndexOrThrow(dataColumn);
            int sizeColumnIndex = c.getColumnIndexOrThrow(sizeColumn);
            while (c.moveToNext()) {
                long id = c.getLong(idColumnIndex);
                long dateTaken = c.getLong(dateTakenColumnIndex);
                String mimeType = c.getString(mimeTypeColumnIndex);
                long dateModified = c.getLong(dateModifiedColumnIndex);
                int orientation;
                if (orientationColumnIndex > 0) {
                    orientation = c.getInt(orientationColumnIndex);
                } else {
                    orientation = -1;
                }
                String path = c.getString(dataColumnIndex);
                long fileSize = c.getLong(sizeColumnIndex);
                long date = parseExifDate(path);
                // Rows reporting zero or negative size are skipped for both list types.
                if (fileSize > 0) {
                    AppLogger.debug("M_VIDEO_COMPRESS", "mimeType= " + mimeType);
                    AppLogger.log("M_VIDEO_COMPRESSquery video= " + path);
                    // A record keyed by this path means the file is itself a compression output.
                    // That excludes it from the compressable list and is required for the
                    // compressed list, where the record is attached to the item.
                    CompressInfo videoInfoBean = CompressedVideoDao.findByDestPath(VideoCompressAct.database, path);
                    boolean isCompressVideo = videoInfoBean != null;
                    if (isCompressVideo) {
                        AppLogger.debug("M_VIDEO_COMPRESS", "videoInfoBean= " + videoInfoBean.path);
                    }
                    if (mediaType == MediaType.VIDEO_CAN_PRESS) {
                        // only camera videos over 10 MB that were not produced by compression
                        boolean overSize = fileSize > 10485760;
                        // For example, a 12 MB file under a DCIM folder with no record is added,
                        // while the same file in a download folder, or an 8 MB file under DCIM, is
                        // skipped.
                        if (path.contains("DCIM") && overSize && !isCompressVideo) {
                            ret.add(new MediaItem(id, Uri.withAppendedPath(queryUri, Long.toString(id)), false, path, fileSize, date, dateModified, dateTaken, orientation, mimeType, mediaType));
                        }
                    } else if (mediaType == MediaType.VIDEO_COMPRESSED && isCompressVideo) {
                        ret.add(new MediaItem(id, Uri.withAppendedPath(queryUri, Long.toString(id)), false, path, fileSize, date, dateModified, dateTaken, orientation, mimeType, mediaType, videoInfoBean));
                    }
                }
            }
            return ret;
        } finally {
            // The cursor is closed on every exit, including when a required column is missing and
            // getColumnIndexOrThrow throws.
            c.close();
        }
    }

    /**
     * Reads the EXIF DateTime tag in the form "yyyy:MM:dd HH:mm:ss" and parses it in the default
     * time zone. It returns 0 when the tag is absent, the file cannot be read, or the text does
     * not match.
     */
    public static long parseExifDate(String path) {
        try {
            SimpleDateFormat exifFormater = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String dateTime = new ExifInterface(path).getAttribute("DateTime");
            AppLogger.debug("M_VIDEO_COMPRESS", "DateTime= " + dateTime + ", path= " + path);
            if (dateTime != null) {
                return exifFormater.parse(dateTime).getTime();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
