package com.zendeza.mediation.nativer;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a native request that hands back a mediation response.
 */
public interface NativeLoadListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, MediationNativerAdResponse response);
}
