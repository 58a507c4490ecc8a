package com.zendeza.mediation.nativer;

import android.content.Context;
import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import app.core.BaseAdapter;

/**
 * Base native adapter; it is its own response, so a loaded adapter renders itself into the
 * caller's container.
 */
public abstract class NativerAdapter extends BaseAdapter<AdParam, NativerAdListener>
        implements NativerAdResponse, MediationNativerAdResponse {

    public NativerAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    /**
     * Hands the loaded ad to the listener as both the plain and the mediation response.
     */
    public void onAdLoaded(NativerAdResponse response) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(response);
            adLoadListener.onAdLoadedN(this);
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show(ViewGroup containerView, MediationAdShowListener listener) {
        setAdShowListener(listener);
        show(containerView);
    }
}
