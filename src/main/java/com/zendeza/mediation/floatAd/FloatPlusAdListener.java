package com.zendeza.mediation.floatAd;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a "float plus" ad request.
 */
public interface FloatPlusAdListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, FloatPlusAdResponse response);
}
