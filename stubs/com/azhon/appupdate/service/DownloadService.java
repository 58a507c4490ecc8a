/*
 * Stand-in for com.azhon.appupdate.service.DownloadService of the appupdate library (not served
 * on Maven Central). The code only names the class, to start it and to point the finished
 * download notification at it; this stand-in downloads nothing and stops at once.
 */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
