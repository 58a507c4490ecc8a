package com.zendeza.med.internal.splash;

import android.view.View;

/**
 * Business events of a shown splash, by the placement that served it.
 */
public interface SplashBizListener {

    void onADClick(String adId, View view);

    void onError(String by, String error);

    void onFinshDone(String adId);

    void onShow(String adId);
}
