package com.zendeza.mediation.floatAd;

import app.core.AdListener;

/**
 * Events of a "float plus" ad adapter.
 */
public interface FloatPlusAdInteriorListener extends AdListener {

    void onAdLoaded(FloatPlusAdResponse response);
}
