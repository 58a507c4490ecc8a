package com.zendeza.mediation.inter;

import com.zendeza.mediation.InterstitialAdResponse;

/**
 * Load results for one ad unit, with the unit id passed to each callback.
 */
public interface InterstitialLoadListener {

    /**
     * Called when an ad has been successfully loaded.
     *
     * @param adUnitId   the id of the ad unit that was loaded.
     * @param adResponse the loaded ad.
     */
    void onAdLoaded(String adUnitId, final InterstitialAdResponse adResponse);

    /**
     * Called when an ad failed to load.
     *
     * @param adUnitId  the id of the ad unit in which an error occurred
     * @param errorCode the error code.
     */
    void onError(String adUnitId, String errorCode);
}
