package com.zendeza.mediation.banner;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a banner request.
 */
public interface BannerLoadListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, MediationBannerAdResponse response);
}
