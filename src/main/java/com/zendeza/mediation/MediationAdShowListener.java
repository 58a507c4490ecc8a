package com.zendeza.mediation;

/**
 * Show events of a mediation ad response, each tagged with the ad unit id.
 */
public interface MediationAdShowListener {

    void onAdShow(String adUnitId);

    void onAdClicked(String adUnitId);

    void onClose(String adUnitId);
}
