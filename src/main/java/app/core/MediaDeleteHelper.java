/*
 * Deletes media in two steps: first the media store row, then the file behind it. deleteMedia
 * deletes a content uri directly and sends any other string to requestDelete as a path.
 * requestDelete finds the row through findUri by an exact match on the DATA column, deletes it,
 * then deletes the file. When a row delete throws SecurityException, askUser launches the system's
 * delete confirmation and the call returns false. So false can mean nothing was deleted or that
 * the user's answer is still pending.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;

/**
 * Deletes media files together with their media store rows. When the system refuses because the
 * file belongs to another app (Android 10 and later), it asks the user through the system's delete
 * dialog, whose answer comes back to the activity with the given request code.
 */
public class MediaDeleteHelper {

    /** Deletes the media item at the content uri (or file path) and its file. */
    public static boolean deleteMedia(Activity activity, int requestCode, String uri) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri mediaUri = Uri.parse(uri);
        // Plain paths and other non-content uris take the path route.
        if (!ContentResolver.SCHEME_CONTENT.equals(mediaUri.getScheme())) {
            return requestDelete(activity, requestCode, FileTypeUtils.getFilePath(uri));
        }
        String path = FileTypeUtils.getFilePath(uri);
        try {
            activity.getContentResolver().delete(mediaUri, null, null);
            // A path equal to the uri string is not treated as a file path, so the file step is
            // skipped.
            if (!TextUtils.isEmpty(path) && !path.equals(uri)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Returns true once the row is deleted, whatever file.delete returned.
            return true;
        } catch (SecurityException e) {
            // The real outcome arrives later in the activity's onActivityResult, under
            // requestCode.
            askUser(activity, requestCode, mediaUri, e);
            return false;
        }
    }

    /** Deletes the file at the path and the media store row that points at it. */
    public static boolean requestDelete(Activity activity, int requestCode, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // When no row is found, the row step is skipped and only the file is deleted.
        Uri mediaUri = findUri(activity.getContentResolver(), path);
        if (mediaUri != null) {
            try {
                activity.getContentResolver().delete(mediaUri, null, null);
            } catch (SecurityException e) {
                askUser(activity, requestCode, mediaUri, e);
                return false;
            }
        }
        File file = new File(path);
        // Returns true if the file was already gone, for example when deleting the row removed it,
        // or if deleting it succeeded.
        return !file.exists() || file.delete();
    }

    public static Uri findUri(ContentResolver resolver, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            cursor = resolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                    MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        } catch (Exception e) {
            // A failed query is logged and gives null, so the caller goes on to the file alone.
            AppLogger.d("MediaDeleteHelper", "query " + path + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void askUser(Activity activity, int requestCode, Uri uri, SecurityException e) {
        try {
            // From Android 11 a delete request is built for any SecurityException. On Android 10
            // only a RecoverableSecurityException carries a user action. On older versions nothing
            // is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(),
                        Collections.singletonList(uri));
                activity.startIntentSenderForResult(request.getIntentSender(), requestCode, null, 0, 0, 0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                activity.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction()
                        .getActionIntent().getIntentSender(), requestCode, null, 0, 0, 0);
            }
        } catch (Exception ex) {
            // A failure to launch the request is only logged; the caller has already returned
            // false.
            AppLogger.d("MediaDeleteHelper", "delete request " + uri + ": " + ex);
        }
    }
}
