package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * Logs swallowed errors, and reads the device facts the error and config reports carry. Values
 * the app may not read (no permission, not available) come back empty.
 */
public class ErrorLogger {
    public static final String TAG = "ErrorLogger";
    public static final String MODEL = Build.MODEL;

    public static void log(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }

    /** The Android id, used as the device id (no phone identifiers are read). */
    public static String getDeviceId(Context context) {
        return getAndroidId();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The subscriber id needs the phone-state permission the app does not hold: always empty. */
    public static String getImsi(Context context) {
        return "";
    }

    /** Apps cannot read the hardware address since Android 6: always empty. */
    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
