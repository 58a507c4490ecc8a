/*
 * Base for interstitial adapters, each acting as its own listener and ad response. Load results it
 * receives are forwarded to adLoadListener, and showing with a listener stores that listener
 * before the subclass's show() runs.
 */
package com.zendeza.mediation.inter;

import android.content.Context;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdResponse;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

public abstract class InterstitialAdapter extends BaseAdapter<AdParam, InterstitialAdListener>
        implements InterstitialAdListener, InterstitialAdResponse, MediationInterstitialAdResponse{

    public InterstitialAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void onAdLoaded(InterstitialAdResponse adResponse) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(adResponse);
            onAdLoadedN(this);
        } else {
            L.e("onAdLoaded adLifecycleListener is null");
        }
    }

    @Override
    public void onAdLoadedN(MediationInterstitialAdResponse adResponse) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadedN(adResponse);
        } else {
            L.e("onAdLoaded adLifecycleListener is null");
        }
    }

    @Override
    public final void show(final MediationAdShowListener adShowListener) {
        setAdShowListener(adShowListener);
        show();
    }
}
