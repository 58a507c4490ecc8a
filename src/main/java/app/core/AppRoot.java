package app.core;

import android.os.Environment;

import java.io.File;

/**
 * Where the app manager keeps APK backups on shared storage.
 */
public class AppRoot {

    /** The backup folder, ending with a separator so file names can be appended. */
    public static String getApkDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "AppManager" + File.separator + "backup" + File.separator;
    }
}
