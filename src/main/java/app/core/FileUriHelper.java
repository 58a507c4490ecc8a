package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Uris for the app's own files, to hand them to other apps (the package installer): a
 * FileProvider uri from Android 7 on, a file:// uri before.
 */
public final class FileUriHelper {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private FileUriHelper() {
    }

    public static Uri toUri(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The uri of an APK, with read access granted to every app that can open it (the package
     * installers), so an install can be started from it.
     */
    public static Uri grantFileUri(Context context, String authority, File file) {
        Uri uri = toUri(context, authority, file);
        if (Build.VERSION.SDK_INT >= 24) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME);
            List<ResolveInfo> handlers = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : handlers) {
                context.grantUriPermission(info.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return uri;
    }
}
