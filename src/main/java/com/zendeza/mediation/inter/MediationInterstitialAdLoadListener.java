/*
 * Load callback that hands over a MediationInterstitialAdResponse, with errors reported through
 * OnErrorListener.
 */
package com.zendeza.mediation.inter;

import com.zendeza.mediation.OnErrorListener;

public interface MediationInterstitialAdLoadListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, final MediationInterstitialAdResponse adResponse);

}
