/*
 * Static wrappers over Settings.System. The two getters read the level and its mode through the
 * content resolver and fall back to a default when the setting is missing. Every setter first
 * checks canWrite, so a write without the grant does nothing and reports nothing.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The system screen brightness (0..255) and its automatic mode. Writing needs the "modify system
 * settings" grant; without it the writes are skipped.
 */
public class BrightnessHelper {

    public static int getBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // A level that was never set reads as 127, about half of the 0..255 range.
            return 127;
        }
    }

    /**
     * 1 automatic, 0 manual.
     */
    public static int getBrightnessMode(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        }
    }

    public static void setBrightness(Context context, int brightness) {
        if (canWrite(context)) {
            // Out-of-range input is clamped first: 300 is stored as 255, and -5 as 0.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.max(0, Math.min(255, brightness)));
        }
    }

    public static void enableAutoBrightness(Context context) {
        setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(Context context) {
        setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setMode(Context context, int mode) {
        if (canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        }
    }

    public static boolean canWrite(Context context) {
        // Before Android 6.0 (API 23) there was no separate grant, so writing is always allowed
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}
