package com.zendeza.mediation.splash;

import com.zendeza.mediation.SplashAdResponse;

import app.core.AdListener;

/**
 * Events of a splash adapter.
 */
public interface SplashLoadListener extends AdListener {

    void onAdLoaded(SplashAdResponse splashAdResponse);
}
