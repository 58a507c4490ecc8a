package com.zendeza.mediation.nativer;

import com.zendeza.mediation.NativerAdResponse;

import app.core.AdListener;

/**
 * Events of a native adapter; a loaded ad comes both as the plain and as the mediation response.
 */
public interface NativerAdListener extends AdListener {

    void onAdLoaded(NativerAdResponse nativerAdResponse);

    void onAdLoadedN(MediationNativerAdResponse mediationNativerAdResponse);
}
