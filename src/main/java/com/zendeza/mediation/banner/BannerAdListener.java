package com.zendeza.mediation.banner;

import com.zendeza.mediation.BannerAdResponse;

import app.core.AdListener;

/**
 * Events of a banner adapter; a loaded banner comes as the plain and as the mediation response.
 */
public interface BannerAdListener extends AdListener {

    void onAdLoaded(BannerAdResponse response);

    void onAdLoadedN(MediationBannerAdResponse response);
}
