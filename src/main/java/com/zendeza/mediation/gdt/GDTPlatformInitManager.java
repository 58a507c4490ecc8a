/*
 * Holds the GDT SDK's one-time initialization state. init stores the configured app id as appKey,
 * starts the SDK with the application context and records success. The ad adapters read appKey to
 * decide whether they may load. getAppName is a separate static helper that resolves the app's
 * label.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.e.comm.managers.GDTADManager;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.base.PlatfromInitialized;
import com.zendeza.mediation.bean.AdConfigBean;

import mobi.melvono.base.ComponentHolder;

public class GDTPlatformInitManager implements PlatfromInitialized {

    /**
     * isInitializing blocks re-entry while init runs. initSuccess stays true once set, so later
     * init calls return at once. After a failure both flags are false, so init can be tried again.
     */
    public boolean isInitializing = false, initSuccess;
    public String appKey;

    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // Any lookup failure, such as a label resource id that cannot be resolved, is caught,
            // and the method returns an empty string.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public void init(AdConfigBean.InitInfo init) {
        if (initSuccess || isInitializing) {
            return;
        }
        isInitializing = true;

        try {
            // appKey is stored before initWith runs, so it stays set even when initWith throws and
            // initSuccess remains false.
            appKey = init.getAppid();
            GDTADManager.getInstance().initWith(ComponentHolder.getContext().getApplicationContext(), appKey);
            initSuccess = true;
        } catch (Throwable t) {
            L.e("init GDT sdk failed, exception: " + t.getMessage());
            t.printStackTrace();
        } finally {
            // Runs on success and on failure, so a failed attempt never leaves the guard stuck.
            isInitializing = false;
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
