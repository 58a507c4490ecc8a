package com.zendeza.mediation.draw;

import com.zendeza.mediation.OnErrorListener;

/**
 * Load result of a draw ad request.
 */
public interface DrawNativeLoadAdListener extends OnErrorListener {

    void onAdLoaded(String adUnitId, MediationDrawAdResponse response);
}
