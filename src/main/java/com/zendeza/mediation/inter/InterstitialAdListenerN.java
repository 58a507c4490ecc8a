/*
 * A reduced interstitial callback set covering only load, request and error.
 */
package com.zendeza.mediation.inter;

public interface InterstitialAdListenerN {

    void onAdLoaded(MediationInterstitialAdResponse adResponse);

    void onADRequest();

    void onADError(String error);
}
