/*
 * Scans the device media store for images, videos, audio and a fixed set of document and archive
 * MIME types, and stores each result list in MediaListCache under its media type. doInBackground
 * runs the four queries as separate jobs on a four-thread pool and waits for all of them, so
 * onComplete comes after every list is stored. Every query goes through the shared static query
 * method, which maps cursor rows to MediaItem objects newest first, drops zero-size rows and adds
 * each file's EXIF date. Both paths return early without storage read and write permissions.
 */
package app.core;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaScanTask extends AsyncTask<Void, Void, Void> {

    /**
     * Each projection must contain every column its query call names, because query looks most of
     * them up with getColumnIndexOrThrow.
     */
    public static final String[] AUDIO_PROJECTION = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
    };

    public static final String[] FILE_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATA
    };

    public static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.DATA
    };

    /**
     * The SQL literal exposes a constant 0 under the orientation column name, giving video rows
     * the same shape as image rows.
     */
    public static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATA,
            "0 AS " + MediaStore.Video.VideoColumns.ORIENTATION
    };


    public ScanListener listener;
    public Context context;

    public MediaScanTask(Context context) {
        this.context = context;
    }


    /**
     * Filled by doInBackground with one job per media type, then handed to the pool.
     */
    public List<Runnable> tasks = new ArrayList<>();

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * In AsyncTask this runs instead of onPostExecute, so a cancelled scan reports onCancelled and
     * not onComplete.
     */
    @Override
    public void onCancelled() {
        if (listener != null)
            listener.onCancelled();
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ContentResolver contentResolver = context.getContentResolver();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        boolean hasPermission = PermissionRequester.hasPermissions(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission)
            return null;
        for (int i = 0; i < 4; i++) {
            // Index 0 selects images, 1 videos, 2 audio and 3 other files; the final copy lets the
            // lambda capture the index.
            final int index = i;
            Runnable task = () -> {
                if (index == 0) {
                    List<MediaItem> mediaItems = queryImages();
                    MediaListCache.setMediaList(MediaItem.MediaType.IMAGE, mediaItems);
                }
                if (index == 1) {
                    List<MediaItem> mediaItems = queryVideos();
                    MediaListCache.setMediaList(MediaItem.MediaType.VIDEO, mediaItems);
                }
                if (index == 2) {
                    List<MediaItem> mediaItems = queryAudio();
                    MediaListCache.setMediaList(MediaItem.MediaType.AUDIO, mediaItems);
                }
                if (index == 3) {
                    List<MediaItem> mediaItems = queryFiles();
                    MediaListCache.setMediaList(MediaItem.MediaType.OTHERFILE, mediaItems);
                }
            };
            tasks.add(task);
        }
        // One thread per query lets the four content-resolver queries run at the same time.
        ExecutorService threadPool = Executors.newFixedThreadPool(4);
        for (Runnable task : tasks) {
            threadPool.execute(task);
        }
        // shutdown lets the queued jobs finish, and the loop then spins until all have ended,
        // blocking this background thread so every list is stored before onPostExecute.
        threadPool.shutdown();
        while (!threadPool.isTerminated())
            continue;
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null)
            listener.onComplete();
    }

    /**
     * Other files are ordered and dated by DATE_ADDED and pass no orientation column, so their
     * orientation is -1.
     */
    public static List<MediaItem> queryFiles() {
        return query(MediaStore.Files.getContentUri("external"),
                FILE_PROJECTION,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                "",
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATA,
                MediaItem.MediaType.OTHERFILE);

    }

    /**
     * Images are ordered and dated by DATE_TAKEN, and this is the only query that passes a real
     * orientation column.
     */
    public static List<MediaItem> queryImages() {
        return query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA,
                MediaItem.MediaType.IMAGE);
    }

    /**
     * Videos are ordered and dated by DATE_TAKEN like images but pass an empty orientation column,
     * giving orientation -1.
     */
    public static List<MediaItem> queryVideos() {
        return query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE,
                "",
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaItem.MediaType.VIDEO);
    }

    /**
     * Audio is ordered and dated by DATE_ADDED, with no orientation.
     */
    public static List<MediaItem> queryAudio() {
        return query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                AUDIO_PROJECTION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.MIME_TYPE,
                "",
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
                MediaItem.MediaType.AUDIO);
    }

    /**
     * The column arguments name, in order, the sort, id, date, last-modified, MIME type,
     * orientation (empty for none), size and path columns. Returns null without permissions, an
     * empty list when the resolver gives no cursor, and otherwise rows in descending sort order.
     */
    public static List<MediaItem> query(Uri contentUri, String[] projection,
                                         String orderBy, String dateColumnId, String dateColumn,
                                         String lastModifiedColumn, String mimetypeColumn,
                                         String orientationColumn, String sizeColumn, String dataColum,
                                         MediaItem.MediaType mediaType) {
        boolean hasPermission = PermissionRequester.hasPermissions(AppContext.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission)
            return null;
        //other files
        String selection = null;
        String[] selectionArgs = null;
        // Only the other-files query is filtered: six '?' placeholders joined by OR, each bound in
        // order to one of six MIME types. Adding a type needs both a new placeholder and a new
        // argument.
        if (mediaType == MediaItem.MediaType.OTHERFILE) {
            selectionArgs = new
                    String[]{"application/zip", "application/7z", "application/msword", "application/pdf",
                    "application/vnd.ms-powerpoint", "application/vnd.ms-excel"};
            selection = MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                    + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                    + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                    + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                    + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                    + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        }
        List<MediaItem> list = new ArrayList<>();
        // Appending DESC puts the newest rows first.
        Cursor cursor = AppContext.getContext().getContentResolver().query(contentUri,
                projection,
                selection,
                selectionArgs,
                orderBy + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            // An absent column throws IllegalArgumentException, which reaches the caller.
            int idColumnIndex = cursor.getColumnIndexOrThrow(dateColumnId);
            int dateColumnIndex = cursor.getColumnIndexOrThrow(dateColumn);
            int lastModifiedColumnIndex = cursor.getColumnIndexOrThrow(lastModifiedColumn);
            // Unlike the other lookups, the MIME column uses getColumnIndex, which gives -1
            // instead of throwing when the column is absent.
            int mimetypeColumnIndex = cursor.getColumnIndex(mimetypeColumn);
            // -1 marks the absence of an orientation column, and rows then carry orientation -1.
            int orientationColumnIndex = -1;
            if (!TextUtils.isEmpty(orientationColumn)) {
                orientationColumnIndex = cursor.getColumnIndexOrThrow(orientationColumn);
            }
            int pathColumnIndex = cursor.getColumnIndexOrThrow(dataColum);
            int fileSizeColumnIndex = cursor.getColumnIndexOrThrow(sizeColumn);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumnIndex);
                long dateTaken = cursor.getLong(dateColumnIndex);
                String mimetype = cursor.getString(mimetypeColumnIndex);
                long dateModified = cursor.getLong(lastModifiedColumnIndex);
                int orientation = orientationColumnIndex > 0
                        ? cursor.getInt(orientationColumnIndex) : -1;
                String filePath = cursor.getString(pathColumnIndex);
                long fileSize = cursor.getLong(fileSizeColumnIndex);
                // Reads the EXIF date from the file for every row, before the size check; the
                // value is 0 when the file has no such tag or cannot be read.
                long exifTime = parseExifDate(filePath);
                // Rows with a size of zero or less are left out of the result.
                if (fileSize > 0) {
                    // The item URI is the content URI with the row id appended, so id 42 ends in
                    // /42.
                    Uri media = Uri.withAppendedPath(contentUri, Long.toString(id));
                    boolean isPanorama = false;
                    MediaItem item = new MediaItem(id, media, isPanorama, filePath, fileSize, exifTime,
                            dateModified, dateTaken, orientation, mimetype, mediaType);
                    list.add(item);
                }
            }
        } finally {
            // Closed in finally, so a failed column lookup does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * Parses the EXIF DateTime tag as year:month:day hours:minutes:seconds in the default time
     * zone and returns epoch milliseconds. Returns 0 when the tag is absent or reading or parsing
     * fails.
     */
    public static long parseExifDate(String path) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            ExifInterface exifInterface = new ExifInterface(path);
            String dateish = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateish != null) {
                return format.parse(dateish).getTime();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Receives onStart before the scan, then onComplete after doInBackground, or onCancelled if
     * the task is cancelled.
     */
    public interface ScanListener {
        void onStart();

        void onComplete();

        void onCancelled();
    }
}
