package com.zendeza.mediation.banner;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.LifecycleListener;
import com.zendeza.mediation.base.AdAdapter;

import app.core.SplashAdLoader;

/**
 * Base of banner requests: the slot's flow plus the page lifecycle, which ends the request when
 * the page is destroyed.
 */
public abstract class BannerLifecycleController extends SplashAdLoader<AdAdapter<AdParam, BannerAdListener>, BannerLoadListener>
        implements LifecycleListener {
    public AdParam adParam;
    public boolean destroyed = false;

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public void onDestory() {
        destroyed = true;
        onFlowFilled();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
