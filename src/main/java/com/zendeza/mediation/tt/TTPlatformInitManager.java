/*
 * Starts the TT SDK once the config supplies an app id, using the app's label as its name, and
 * records whether that start went through so isInitSuccess can report it.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.base.PlatfromInitialized;
import com.zendeza.mediation.bean.AdConfigBean;

import mobi.melvono.base.ComponentHolder;

/**
 * Starts the TT (pangle) SDK with the app id from the ad config; light says whether the app
 * uses the light theme.
 */
public class TTPlatformInitManager implements PlatfromInitialized {
    public final boolean light;
    public String appKey;
    public boolean initSuccess = false;

    public TTPlatformInitManager(boolean light) {
        this.light = light;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public void init(AdConfigBean.InitInfo init) {
        Context context = ComponentHolder.getContext();
        // A missing config, an empty app id or no context leaves the SDK unstarted and initSuccess
        // unchanged.
        if (init == null || TextUtils.isEmpty(init.getAppid()) || context == null) {
            L.e("init TT sdk failed: no app id or context");
            return;
        }
        appKey = init.getAppid();
        try {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appKey)
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            // Set only after TTAdSdk.init returns; any throwable from it is logged and leaves the
            // flag false.
            initSuccess = true;
        } catch (Throwable t) {
            L.e("init TT sdk failed, exception: " + t.getMessage());
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
