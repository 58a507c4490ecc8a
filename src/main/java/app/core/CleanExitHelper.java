package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

/**
 * State around the junk-clean flow: whether the user left the clean page before it finished,
 * how far the junk scan goes, and whether the system has animations switched off (then the
 * cleaning animations are skipped).
 */
public final class CleanExitHelper {

    private static final String KEY_CLEAN_EXIT = "junk_clean_exit";

    private CleanExitHelper() {
    }

    /** Records that the user left the junk-clean page (scan or clean not finished). */
    public static void exit(Activity activity) {
        PrefsStore.putBoolean(KEY_CLEAN_EXIT, true);
    }

    /** Whether the user last left the junk-clean page before it finished. */
    public static boolean isCleanExit() {
        return PrefsStore.getBoolean(KEY_CLEAN_EXIT, false);
    }

    /**
     * Quick scan: only the known junk paths are scanned, not the whole storage. From Android 10
     * on an app cannot walk the whole shared storage unless it runs in the legacy storage mode,
     * so the scan is the quick one there.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy();
    }

    /** Folder that holds one sub-folder per app on the shared storage (Android/data). */
    public static String getCacheRoot(Context context) {
        return new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data").getAbsolutePath();
    }

    /** The system has animations switched off (animator duration scale 0). */
    public static boolean shouldSkipAnimation() {
        Context context = AppContext.getContext();
        if (context == null || Build.VERSION.SDK_INT < 17) {
            return false;
        }
        try {
            return Settings.Global.getFloat(context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0f;
        } catch (Exception e) {
            return false;
        }
    }

    /** The physics animation of the clean page is left out when animations are off. */
    public static boolean isCleaned() {
        return shouldSkipAnimation();
    }

    /** Page transitions are animated unless animations are off. */
    public static boolean isActive() {
        return !shouldSkipAnimation();
    }
}
