/*
 * Callback contract for interstitial ads that extends AdListener with two load callbacks, one
 * carrying an InterstitialAdResponse and one a MediationInterstitialAdResponse.
 */
package com.zendeza.mediation.inter;

import com.zendeza.mediation.InterstitialAdResponse;

import app.core.AdListener;

public interface InterstitialAdListener extends AdListener{

    void onAdLoaded(InterstitialAdResponse adResponse);

    void onAdLoadedN(MediationInterstitialAdResponse adResponse);

    @Override
    void onADRequest();

    @Override
    void onADShow();

    @Override
    void onADFinish(boolean success);

    @Override
    void onADClick();

    @Override
    void onADError(String error);
}
