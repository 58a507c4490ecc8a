package com.zendeza.mediation.inter;

import com.zendeza.mediation.MediationAdShowListener;

/**
 * Loaded interstitial that can be shown with a caller-supplied listener.
 */
public interface MediationInterstitialAdResponse {

    /**
     * Shows the ad and reports its events to the given listener.
     *
     * @param listener receives the show events.
     */
    void show(final MediationAdShowListener listener);
}
