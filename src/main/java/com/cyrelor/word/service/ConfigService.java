/*
 * Config download runs as a started service: startDownloadConfigs sends an intent with
 * ACTION_DOWNLOAD_CONFIGS, and onStartCommand passes any start with that action to AdConfig's
 * downloadConfig. The service stops itself with that start's id when the load callback fires, when
 * the download call throws, or at once for any other intent.
 */
package com.cyrelor.word.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.core.AppConfig;
import app.core.ConfigLoader;
import app.core.Logger2;

/**
 * Fetches the app configuration from the server (AppConfig.downloadConfig) and stops when it has
 * been loaded; a failed download leaves the current configuration and stops on the next start.
 */
public class ConfigService extends Service {

    public static final String ACTION_DOWNLOAD_CONFIGS = "ACTION_DOWNLOAD_CONFIGS";

    public static void startDownloadConfigs(Context context) {
        Intent intent = new Intent(context, ConfigService.class);
        intent.setAction(ACTION_DOWNLOAD_CONFIGS);
        // On newer Android versions startService can throw, for example when the app is in the
        // background; catching it here keeps the caller running.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_DOWNLOAD_CONFIGS.equals(intent.getAction())) {
            // stopSelf(startId) stops the service only if no later start has arrived, so one
            // ignored intent cannot cut short another download still running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        try {
            AppConfig.downloadConfig(new ConfigLoader.LoadCallback() {
                @Override
                public void onLoaded(Long t) {
                    Logger2.d("ConfigService", "configs loaded at " + t);
                    stopSelf(startId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous failure never reaches the callback, so the service is stopped here
            // instead.
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
