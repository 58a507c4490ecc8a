package com.zendeza.med.internal.splash;

import com.zendeza.mediation.SplashAdResponse;

/**
 * What the splash flow can do with the splash ads loaded beyond the one on screen.
 */
public interface SplashAdUseCase {

    void loadADDisPlat(SplashAdService.SplashLifeListener lifeListener);

    void analyDisPlat(SplashAdService.SplashAdEntity entity);

    void saveResponseAd(SplashAdResponse response);

    void showDisPlatAD(SplashAdService.SplashAdEntity entity);

    SplashAdResponse nextShowAD();

    boolean nextShow();

    SplashAdService.SplashAdEntity getSplashAdEntity();

    void clearALl();
}
