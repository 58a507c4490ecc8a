package com.zendeza.mediation.nativer;

import app.core.AdListener;

/**
 * Events of a native feed adapter.
 */
public interface NativerFeedAdListener extends AdListener {

    void onAdLoaded(MediationNativerFeedAdResponse response);
}
