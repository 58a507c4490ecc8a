package app.core;

import android.app.Activity;

import java.io.File;

/**
 * Update check run when the main screen opens: if a newer version of the app has already been
 * downloaded, the installer is offered; otherwise nothing happens (no message at start-up).
 */
public final class UpdateChecker {
    public static final UpdateChecker INSTANCE = new UpdateChecker();

    public void check(Activity activity) {
        if (activity == null) {
            return;
        }
        File apk = ApkInstaller.getUpdateFile(activity);
        if (apk != null && ApkInstaller.isValidApk(apk)) {
            ApkInstaller.getInstance().install(activity);
        }
    }
}
