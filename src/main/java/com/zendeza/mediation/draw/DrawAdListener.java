package com.zendeza.mediation.draw;

import com.zendeza.mediation.DrawAdResponse;

import app.core.AdListener;

/**
 * Events of a draw ad adapter; a loaded ad comes as the plain and as the mediation response.
 */
public interface DrawAdListener extends AdListener {

    void onAdLoaded(DrawAdResponse drawAdResponse);

    void onAdLoadedN(MediationDrawAdResponse drawAdResponse);
}
