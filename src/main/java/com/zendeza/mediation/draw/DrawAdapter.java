/*
 * Base draw ad adapter that is itself the loaded ad: onAdLoaded reports the plain response and
 * then this adapter, and the mediation show stores the show listener before calling showAd.
 */
package com.zendeza.mediation.draw;

import android.content.Context;
import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.DrawAdResponse;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

/**
 * Base draw ad adapter; it is its own response.
 */
public abstract class DrawAdapter extends BaseAdapter<AdParam, DrawAdListener>
        implements DrawAdResponse, MediationDrawAdResponse {

    public DrawAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    public void onAdLoaded(DrawAdResponse response) {
        // With no load listener set, the load goes unreported.
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
            adLoadListener.onAdLoadedN(this);
        }
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        // Set before showAd, so it is already in place once rendering starts.
        setAdShowListener(listener);
        showAd(container);
    }
}
