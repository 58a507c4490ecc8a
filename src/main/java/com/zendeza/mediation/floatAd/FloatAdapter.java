/*
 * Base floating ad adapter that is itself the loaded ad; unlike the banner and draw bases,
 * onAdLoaded passes only the given response, through a single callback.
 */
package com.zendeza.mediation.floatAd;

import android.content.Context;
import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

/**
 * Base floating ad adapter; it is its own response and renders itself into the container.
 */
public abstract class FloatAdapter extends BaseAdapter<AdParam, FloatAdInteriorListener> implements FloatAdResponse {

    public FloatAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    /**
     * Subclasses render here; the mediation show calls it after storing the show listener.
     */
    public abstract void show(ViewGroup container);

    public void onAdLoaded(FloatAdResponse response) {
        // Without a load listener the load is dropped silently.
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
        }
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        setAdShowListener(listener);
        show(container);
    }
}
