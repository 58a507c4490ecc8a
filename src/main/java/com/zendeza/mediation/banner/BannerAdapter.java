/*
 * Base banner adapter that is itself the loaded ad: onAdLoaded hands the load listener the plain
 * response and then this adapter, and the mediation show stores the show listener before the
 * subclass's one-argument show renders.
 */
package com.zendeza.mediation.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.BannerAdResponse;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

/**
 * Base banner adapter; it is its own response. childView is the rendered banner.
 */
public abstract class BannerAdapter extends BaseAdapter<AdParam, BannerAdListener>
        implements BannerAdResponse, MediationBannerAdResponse {
    /**
     * Null until a subclass sets it; getView returns it unchanged.
     */
    public View childView;

    public BannerAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    public void onAdLoaded(BannerAdResponse response) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
            // This adapter, not response, is what the listener gets as the mediation response.
            adLoadListener.onAdLoadedN(this);
        }
    }

    @Override
    public View getView() {
        return childView;
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        setAdShowListener(listener);
        show(container);
    }
}
