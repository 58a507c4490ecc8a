package com.zendeza.mediation;

/**
 * A loaded interstitial ad, shown over the current screen.
 */
public interface InterstitialAdResponse {

    void show();
}
