/*
 * Gives the platform adapters one load path and one event fan-out. load() reports the request and
 * then calls the subclass's loadAd, whose platform callbacks land in the AdListener methods here.
 * Load-side events go to the callback set with setCallback; show, close and click also go to the
 * show listener, tagged with the ad unit id. The param and both listeners are read when events
 * arrive, so they need to be set before load.
 */
package app.core;

import android.content.Context;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.base.PlatfromInitialized;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

/**
 * Base of the platform adapters: keeps the flow step, the request options and the listeners, and
 * turns the platform's events into the listener's (load events) and the show listener's (events
 * of a shown ad) callbacks.
 */
public abstract class BaseAdapter<P, L2 extends AdListener> implements AdAdapter<P, L2>, AdListener {
    public Context context;
    public AdConfigBean.DspEngine dspEngine;
    public DspType dspType;
    public String adUnitId;
    public P adParam;
    public L2 adLoadListener;
    public MediationAdShowListener adShowListener;
    public long lifeTime;

    public BaseAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        this.context = context;
        this.dspEngine = dspEngine;
        this.dspType = dspType;
        // A null engine leaves no ad unit id and a lifetime of 0, so log lines and show-listener
        // calls then carry null as the id.
        this.adUnitId = dspEngine == null ? null : dspEngine.getAdUnitId();
        this.lifeTime = dspEngine == null ? 0 : dspEngine.getLifeTime();
    }

    /**
     * Requests the ad from the platform; results come back through the AdListener methods.
     */
    public abstract void loadAd();

    @Override
    public void setParam(P param) {
        this.adParam = param;
    }

    @Override
    public void setCallback(L2 listener) {
        this.adLoadListener = listener;
    }

    public void setAdShowListener(MediationAdShowListener listener) {
        this.adShowListener = listener;
    }

    @Override
    public void load() {
        // The request is reported before loading, so a set listener sees onADRequest before any
        // error that loadAd raises.
        onADRequest();
        try {
            loadAd();
        } catch (RuntimeException e) {
            L.e("[%s-%s] load failed: %s", dspType, adUnitId, e.getMessage());
            onADError("load failed: " + e.getMessage());
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public DspType getDspType() {
        return dspType;
    }

    @Override
    public long getLifeTime() {
        return lifeTime;
    }

    /**
     * The start-up object of this adapter's platform, or null when the platform is not registered.
     */
    public PlatfromInitialized getPlatformInitialized() {
        return AdPlatformManager.get(dspType.getPlatform());
    }

    @Override
    public void onADRequest() {
        if (adLoadListener != null) {
            adLoadListener.onADRequest();
        }
    }

    @Override
    public void onADShow() {
        if (adLoadListener != null) {
            adLoadListener.onADShow();
        }
        if (adShowListener != null) {
            adShowListener.onAdShow(adUnitId);
        }
    }

    @Override
    public void onADFinish(boolean success) {
        if (adLoadListener != null) {
            adLoadListener.onADFinish(success);
        }
        // Finishing is reported to the show listener as a close, whatever the success flag says.
        if (adShowListener != null) {
            adShowListener.onClose(adUnitId);
        }
    }

    @Override
    public void onADClick() {
        if (adLoadListener != null) {
            adLoadListener.onADClick();
        }
        if (adShowListener != null) {
            adShowListener.onAdClicked(adUnitId);
        }
    }

    @Override
    public void onADError(String error) {
        // Errors reach only the load listener; the show listener hears nothing of them.
        if (adLoadListener != null) {
            adLoadListener.onADError(error);
        }
    }
}
