/*
 * Stand-in for com.azhon.appupdate.service.DownloadService of the appupdate library (not served
 * on Maven Central). As in the library, the service takes what to download from the update
 * manager (here the app's app.core.UpdateManager): it downloads the update's url on a worker
 * thread into the manager's apk file (through a temporary file, so a broken download leaves no
 * apk), then opens the system installer on it through the app's FileProvider and stops.
 */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.UpdateManager;

public final class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        UpdateManager manager = UpdateManager.getInstance();
        final String url = manager.getUpdateInfo() == null ? null : manager.getUpdateInfo().getUrl();
        final File apk = manager.getApkFile();
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, apk);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(apk);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }, "DownloadService").start();
        return START_NOT_STICKY;
    }

    static boolean download(String url, File apk) {
        File part = new File(apk.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            apk.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(apk);
        } catch (Exception e) {
            Log.e("DownloadService", "download failed: " + e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("DownloadService", "install failed: " + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
