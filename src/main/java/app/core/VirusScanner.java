package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks the installed apps against antivirus.db (copied from the assets into the files folder
 * when the app starts): an app whose package name or signing certificate md5 is listed in table
 * virus is reported, unless the user put it on the white list.
 */
public class VirusScanner {

    public static final String DB_NAME = "antivirus.db";

    public static List<VirusScanInfo> scan(Context context) {
        List<VirusScanInfo> found = new ArrayList<>();
        File dbFile = new File(context.getFilesDir(), DB_NAME);
        if (!dbFile.exists()) {
            FileTypeUtils.copyAsset(context, DB_NAME);
        }
        if (!dbFile.exists()) {
            return found;
        }
        Set<String> white = new HashSet<>();
        SQLiteDatabase whiteDb = VirusWhiteDao.getDatabase();
        try {
            for (VirusWhiteItem item : VirusWhiteDao.queryAll(whiteDb)) {
                white.add(item.md5);
            }
        } finally {
            whiteDb.close();
        }
        PackageManager pm = context.getPackageManager();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                if (info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                String md5 = signatureMd5(info);
                Cursor cursor = db.rawQuery("SELECT name, description FROM virus WHERE package = ? OR md5 = ? LIMIT 1",
                        new String[]{info.packageName, md5});
                try {
                    if (!cursor.moveToFirst()) {
                        continue;
                    }
                    // An app without a certificate is kept on the white list under its package.
                    String key = md5.isEmpty() ? info.packageName : md5;
                    if (white.contains(key)) {
                        continue;
                    }
                    VirusScanInfo scanInfo = new VirusScanInfo();
                    scanInfo.packageName = info.packageName;
                    scanInfo.appName = info.applicationInfo == null ? info.packageName : String.valueOf(pm.getApplicationLabel(info.applicationInfo));
                    scanInfo.name = scanInfo.appName;
                    scanInfo.md5 = key;
                    scanInfo.installTime = info.firstInstallTime;
                    scanInfo.virus = new VirusScanInfo.Virus(cursor.getString(0), cursor.getString(1));
                    found.add(scanInfo);
                } finally {
                    cursor.close();
                }
            }
        } finally {
            db.close();
        }
        return found;
    }

    /** Lower-case hex md5 of the first signing certificate, or "" when the package has none. */
    public static String signatureMd5(PackageInfo info) {
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0 || signatures[0] == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
