/*
 * Base of the reward video adapters. A caller sets the param and the load listener, calls load,
 * and once the ad is ready calls show with a show listener. load announces the request and runs
 * the subclass's loadAd. The subclass reports the result through onADLoaded or onADError, which go
 * to the load listener, and reports playback through onADShow, onADClick and onADFinish, which go
 * to the show listener with the ad unit id. Each event is dropped when its listener is unset.
 */
package com.zendeza.mediation.reward;

import android.content.Context;

import com.zendeza.med.internal.reward.RewardAdLoadListener;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.base.PlatfromInitialized;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

/**
 * Base reward video adapter; it is its own response, so a loaded adapter plays itself. Load
 * events go to the load listener, playback events to the show listener.
 */
public abstract class BaseRewardAdapter implements AdAdapter<AdParam, RewardAdLoadListener>, RewardAdResponse {
    public Context context;
    public AdConfigBean.DspEngine dspEngine;
    public AdParam adParam;
    public RewardAdLoadListener adLoadListener;
    public RewardAdShowListener adShowListener;

    public BaseRewardAdapter(Context context, AdConfigBean.DspEngine dspEngine) {
        this.context = context;
        this.dspEngine = dspEngine;
    }

    @Override
    public abstract DspType getDspType();

    public abstract boolean isReady();

    public abstract void loadAd();

    public abstract void showAd(RewardAdShowListener adShowListener);

    public AdConfigBean.DspEngine getAdEngineConfig() {
        return dspEngine;
    }

    public PlatfromInitialized getPlatformInitialized() {
        // Looks up the init manager registered for this adapter's platform, so getDspType must
        // return a non-null type here.
        return AdPlatformManager.get(getDspType().getPlatform());
    }

    @Override
    public void setParam(AdParam param) {
        this.adParam = param;
    }

    @Override
    public void setCallback(RewardAdLoadListener listener) {
        this.adLoadListener = listener;
    }

    public void setAdShowListener(RewardAdShowListener listener) {
        this.adShowListener = listener;
    }

    @Override
    public long getLifeTime() {
        // A missing engine config gives a life time of 0 instead of failing.
        return dspEngine == null ? 0 : dspEngine.getLifeTime();
    }

    @Override
    public void load() {
        if (adLoadListener != null) {
            // The request is reported before loading starts, so a listener sees onADRequest even
            // when loadAd throws.
            adLoadListener.onADRequest();
        }
        try {
            loadAd();
        } catch (RuntimeException e) {
            L.e("[%s] reward load failed: %s", getDspType(), e.getMessage());
            onADError("load failed: " + e.getMessage());
        }
    }

    @Override
    public void show(RewardAdShowListener listener) {
        showAd(listener);
    }

    public String getAdUnitId() {
        // Null when no engine config is set, and the show events pass that null on as it is.
        return dspEngine == null ? null : dspEngine.getAdUnitId();
    }

    public void onADLoaded(RewardAdResponse response) {
        if (adLoadListener != null) {
            adLoadListener.onADLoaded(response);
        }
    }

    public void onADError(String error) {
        if (adLoadListener != null) {
            adLoadListener.onADError(error);
        }
    }

    public void onADShow() {
        if (adShowListener != null) {
            adShowListener.onADShow(getAdUnitId());
        }
    }

    public void onADClick() {
        if (adShowListener != null) {
            adShowListener.onADClick(getAdUnitId());
        }
    }

    public void onADFinish(boolean rewarded) {
        if (adShowListener != null) {
            adShowListener.onADFinish(getAdUnitId(), rewarded);
        }
    }
}
