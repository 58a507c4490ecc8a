package com.zendeza.mediation.nativer;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a native feed request that hands back a feed response.
 */
public interface NativeFeedLoadListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, MediationNativerFeedAdResponse response);
}
