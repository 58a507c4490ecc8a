package com.zendeza.mediation.floatAd;

import app.core.AdListener;

/**
 * Events of a floating ad adapter.
 */
public interface FloatAdInteriorListener extends AdListener {

    void onAdLoaded(FloatAdResponse floatAdResponse);
}
