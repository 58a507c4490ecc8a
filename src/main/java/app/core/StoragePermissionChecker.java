/*
 * Reports whether the app holds both read and write external storage permissions. The check uses
 * the static MyApp.appContext, so that field must be set before this is called.
 */
package app.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.cyrelor.word.MyApp;

public class StoragePermissionChecker {


    public static boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MyApp.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
