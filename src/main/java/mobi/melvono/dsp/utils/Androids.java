/*
 * Supplies the app and device facts that the DSP requests read, plus the cache file path for a
 * downloaded ad video. Every method except getNetworkState reads the one static context that init
 * stores. Those methods answer "" when init has not run, except getVideoPath, which then uses the
 * JVM temp directory. getNetworkState takes its own context and answers 0 without one. md5 also
 * names the cached video files, so a URL always maps to the same file.
 */
package mobi.melvono.dsp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App and device facts for the DSP requests (name, package, version, device id, network type as
 * in OpenRTB's connectiontype) and the cache path of downloaded ad videos.
 */
public class Androids {
    /**
     * Holds the application context once init has run; it stays null until then, and every getter
     * checks for that.
     */
    public static Context context;

    public static void init(Context ctx) {
        // Keeping only the application context stops an Activity passed in from being held by this
        // static field after it is destroyed.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName() {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel returns a CharSequence that may carry styling; String.valueOf flattens it to
        // plain text.
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    public static String getAppVersionName() {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none; "" keeps callers from getting null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The Android id (no phone permission is needed for it), or "" without a context.
     */
    public static String getDeviceIdOrAndroidId() {
        if (context == null) {
            return "";
        }
        // Settings.Secure returns null when the value is absent, so null is mapped to "".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Lower-case hex MD5 of the text ("" for null).
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so each byte prints as exactly two
                // hex digits (byte -1 gives "ff", 10 gives "0a"). The 16-byte digest therefore
                // becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * OpenRTB connection type: 0 unknown, 2 wifi, 3 unknown cellular, 4 2G, 5 3G, 6 4G.
     */
    public static int getNetworkState(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unknown (0).
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        // Ethernet, Bluetooth or any other non-mobile transport also reports unknown (0).
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Subtypes are grouped by generation. Any subtype not listed here, such as NR, falls to 3,
        // meaning cellular of unknown generation.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return 5;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 6;
            default:
                return 3;
        }
    }

    /**
     * Where the video of the URL is cached: the app's cache folder "dsp_video", named by the URL's
     * MD5.
     */
    public static String getVideoPath(String url) {
        // Without a context the folder goes under java.io.tmpdir, so a path is still returned
        // before init.
        File dir = new File(context == null ? System.getProperty("java.io.tmpdir") : context.getCacheDir().getPath(), "dsp_video");
        if (!dir.exists()) {
            // The folder is created here, so the caller can write straight to the returned path.
            dir.mkdirs();
        }
        // Null and empty URLs both hash the empty text, so they share one file name. Any other URL
        // always gives the same path, which is how a cached video is found again.
        return new File(dir, md5(TextUtils.isEmpty(url) ? "" : url) + ".mp4").getPath();
    }
}
