package com.zendeza.mediation.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.zendeza.med.internal.splash.SplashBizListener;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

/**
 * Base splash adapter; it is its own response, so a loaded adapter is shown directly. Subclasses
 * add their platform view to the container in show.
 */
public abstract class SplashAdapter extends BaseAdapter<AdParam, SplashLoadListener> implements SplashAdResponse {
    public SplashBizListener splashBizListener;
    public ViewGroup container;
    /**
     * Whether the last GDT splash load of this adapter failed.
     */
    public boolean isGdtFullError = false;

    public SplashAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    public void setSplashBizListener(SplashBizListener splashBizListener) {
        this.splashBizListener = splashBizListener;
    }

    /**
     * The platform placement id that served this splash.
     */
    public String getAduid() {
        return adUnitId;
    }

    public void onAdLoaded(SplashAdResponse response) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
        }
    }

    @Override
    public void show(ViewGroup container) {
        this.container = container;
    }
}
