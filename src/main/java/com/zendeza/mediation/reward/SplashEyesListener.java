package com.zendeza.mediation.reward;

import com.zendeza.mediation.splash.SplashEyeAdBinder;

/**
 * A splash adapter that can shrink into an eye view after it closes.
 */
public interface SplashEyesListener {

    void setSplashEyeBinder(SplashEyeAdBinder binder);

    void setmIsSplashClickEye(boolean isSplashClickEye);

    /**
     * Moves a splash kept from the previous screen into its eye view on this one.
     */
    void initSplashClickEyeData();
}
