package com.zendeza.med.internal.splash;

import com.zendeza.mediation.OnErrorListener;
import com.zendeza.mediation.SplashAdResponse;

/**
 * Callbacks of a splash request inside the mediation layer.
 */
public interface SplashAdListener extends OnErrorListener {

    void onAdClicked();

    void onAdDismiss();

    void onAdLoaded(SplashAdResponse splashAdResponse);

    void onAdShow();
}
