package com.zendeza.mediation;

/**
 * Public interstitial callbacks, each tagged with the ad unit id of the request.
 */
public interface InterstitialAdListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, InterstitialAdResponse interstitialAdResponse);

    void onAdClicked(String adUnitId);

    void onAdClosed(String adUnitId);
}
