package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;

/**
 * Installs an update of the app that has been downloaded where UpdateManager keeps it
 * ({@code update.apk} in the app's external cache). An APK is valid when the package manager
 * can read it, it is this app's package and it is newer than the installed version. The download
 * itself starts from the update dialog.
 */
public final class ApkInstaller {

    public static final String AUTHORITY = "com.many.happy.weather.provider";

    private static final ApkInstaller INSTANCE = new ApkInstaller();

    private ApkInstaller() {
    }

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    /** The downloaded update, or null when there is none. */
    public static File getUpdateFile(Context context) {
        if (context.getExternalCacheDir() == null) {
            return null;
        }
        File apk = UpdateManager.getInstance().getApkFile();
        return apk.isFile() ? apk : null;
    }

    public static File getApkFile(Context context) {
        return getUpdateFile(context);
    }

    public static boolean isValidApk(File apk) {
        Context context = AppContext.getContext();
        if (apk == null || !apk.isFile() || apk.length() == 0 || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), 0);
            return archive.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean isValid(File apk) {
        return isValidApk(apk);
    }

    /** Opens the system installer on the downloaded update, if a valid one is there. */
    public void install(Activity activity) {
        if (activity == null) {
            return;
        }
        File apk = getUpdateFile(activity);
        if (apk == null || !isValidApk(apk)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriHelper.grantFileUri(activity, AUTHORITY, apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.log("ApkInstaller install", e);
        }
    }

    /**
     * Installs the downloaded update, else shows the update dialog when the version config offers
     * one for this version, or tells the user the app is up to date.
     */
    public void checkUpdate(Activity activity) {
        if (activity == null) {
            return;
        }
        File apk = getUpdateFile(activity);
        if (apk != null && isValidApk(apk)) {
            install(activity);
        } else if (UpdateManager.getInstance().hasUpdateFor(AppInfoHelper.getInstance(activity).getVersionCode())) {
            new UpdateDialog(activity).show();
        } else {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
