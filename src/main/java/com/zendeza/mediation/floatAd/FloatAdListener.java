package com.zendeza.mediation.floatAd;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a floating ad request.
 */
public interface FloatAdListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, FloatAdResponse response);
}
