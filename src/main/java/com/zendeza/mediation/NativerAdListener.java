package com.zendeza.mediation;

/**
 * Public native ad callbacks, each tagged with the ad unit id of the request.
 */
public interface NativerAdListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, NativerAdResponse nativerAdResponse);

    void onAdClicked(String adUnitId);

    void onAdClosed(String adUnitId);
}
