/*
 * Reads facts about the installed app from the PackageManager and works out a distribution channel
 * from either MyApp.packageLabel or the CHANNEL manifest meta-data. getInstance builds one shared
 * helper on first use and loads package info and the InstallChannel meta-data at that point. The
 * getters reload package info on every call. The two static channel readers split the same label
 * at '-' and keep different parts with different fallbacks. It can also find a file in a directory
 * by comparing MD5 hex digests.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyrelor.word.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AppInfoHelper {

    private final Context context;
    private static AppInfoHelper instance;

    /**
     * Null until loadPackageInfo succeeds; while it is null the getters fall back to 0 or an empty
     * string.
     */
    private PackageInfo packageInfo = null;
    private String installChannel;


    public AppInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the cached helper whatever context
     * they pass.
     */
    public static AppInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoHelper(context);
            instance.loadPackageInfo();
            instance.loadAppLabel();
            instance.loadInstallChannel();
        }
        return instance;
    }

    /**
     * Keeps the part before the first '-', so a label of "abc-42" gives "abc", and an empty first
     * part falls back to a fixed default. If readMetaChannel returns null, split throws and the
     * outer catch returns the empty string without applying that default.
     */
    public static String getChannelName(){
        String code = "";
        try {
            String buildNumber = "";
            if (TextUtils.isEmpty(MyApp.packageLabel)) {
                buildNumber = readMetaChannel(AppContext.getContext());
            } else {
                buildNumber = MyApp.packageLabel;
            }

            AppLogger.log("M_TAG_UPUSHchannel_1 " + buildNumber);
            String str[] = buildNumber.split("-");
            try {
                code = str[0];
            } catch (Exception e) {

            }
            Log.i("MainActivity", "channel:" + code);
            if (TextUtils.isEmpty(code)) {
                code = "Domestic_h5";
            }
            AppLogger.log("M_TAG_UPUSHchannel_2 " + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Refreshes package info first, so the value matches the current install; 0 means the lookup
     * failed.
     */
    public int getVersionCode() {
        loadPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public String getPackageName() {
        loadPackageInfo();
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return "";
    }

    /**
     * Keeps a value that is already loaded; a lookup that throws leaves the field unchanged.
     */
    private void loadInstallChannel() {
        if (!TextUtils.isEmpty(installChannel)) {
            return;
        }
        try {
            installChannel = context.getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("InstallChannel");

        } catch (Exception e) {
        }
    }

    private void loadAppLabel() {
        try {
            PackageManager pm = context.getPackageManager();
            String packageLabel = (String) pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception ex) {
        }
    }

    private void loadPackageInfo() {
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
        } catch (Exception e) {
        }
    }

    public String getAppName() {
        return "Bersiher";
    }

    /**
     * Keeps the part after the first '-', so "abc-42" gives "42". A label with no '-' makes str[1]
     * throw, which is caught, so the fixed fallback is returned.
     */
    public static String getChannelFromMeta(Context context) {
        String code = "";
        try {
            String buildNumber = "";
            if (TextUtils.isEmpty(com.cyrelor.word.MyApp.packageLabel)) {
                buildNumber = readMetaChannel(context);
            } else {
                buildNumber = com.cyrelor.word.MyApp.packageLabel;
            }

            AppLogger.log("M_TAG_UPUSHchannel_1 " + buildNumber);
            String str[] = buildNumber.split("-");
            try {
                code = str[1];
            } catch (Exception e) {

            }
            Log.i("MainActivity", "channel:" + code);
            if (TextUtils.isEmpty(code)) {
                code = "1234";
            }
            AppLogger.log("M_TAG_UPUSHchannel_2 " + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns "" when the lookup throws, for example when the app has no meta-data bundle, and
     * null when the bundle lacks the CHANNEL key.
     */
    public static String readMetaChannel(Context context) {
        String result = "";
        try {
            if (TextUtils.isEmpty(result)) {
                result = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("CHANNEL");
            }
            AppLogger.log("M_TAG_UPUSHchannel_1 " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans only the direct children of path and returns the first whose digest equals fileMd5.
     * Subdirectories hash to null and never match. Returns null when path is missing or cannot be
     * listed, such as when it is a plain file.
     */
    public static File findFileByMd5(String path, String fileMd5) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }

        for (File f : files) {
            String fileMd52 = md5Of(f);
            if (fileMd5.equals(fileMd52)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Feeds the file in 1024-byte chunks into an MD5 digest; returns null for anything that is not
     * a regular file, or on any read error.
     */
    public static String md5Of(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the value positive, and toString(16) drops leading zeros, so a digest
        // whose first byte is below 0x10 gives fewer than 32 hex characters. A fileMd5 passed to
        // findFileByMd5 must use the same form to match.
        return new BigInteger(1, digest.digest()).toString(16);
    }


}
