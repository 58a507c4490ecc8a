/*
 * Adapts the shared flow loader to reward video. create fills in the slot, the request parameters
 * and the listener, and createAdapter gets an adapter for one DSP and hands it those parameters.
 * loadAd starts one adapter with a callback that reports back to the flow, and each such callback
 * acts on its first outcome only.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.med.internal.reward.RewardAdLoadListener;

/**
 * Reward video request: runs the slot's flow over the reward adapters, each step with the slot's
 * timeout (a step that times out or fails moves the flow on), and hands the first loaded video
 * to the caller.
 */
public class RewardAdLoader extends SplashAdLoader<AdAdapter<AdParam, RewardAdLoadListener>, com.zendeza.mediation.RewardAdLoadListener> {
    public AdParam adParam;

    public static RewardAdLoader create(String slotId, AdParam adParam, com.zendeza.mediation.RewardAdLoadListener listener) {
        RewardAdLoader loader = new RewardAdLoader();
        loader.setAdUnitId(slotId);
        loader.adParam = adParam;
        loader.setOnAdListener(listener);
        return loader;
    }

    @Override
    public String getAdType() {
        return "reward";
    }

    @Override
    public AdAdapter<AdParam, RewardAdLoadListener> createAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        AdAdapter<AdParam, RewardAdLoadListener> adapter = RewardAdFactory.fetchAdapter(context, dspName, dspEngine);
        // The factory may return null; only an adapter it actually returns receives the
        // parameters.
        if (adapter != null) {
            adapter.setParam(adParam);
        }
        return adapter;
    }

    @Override
    public void loadAd(@NonNull AdAdapter<AdParam, RewardAdLoadListener> adapter, String dspName, String adKey) {
        RewardLoadCallback callback = new RewardLoadCallback() {
            // One flag per load, so only the first outcome of an adapter counts. A video loaded
            // after a timeout does not reach the listener, and an error after a load does not move
            // the flow on.
            public boolean done = false;

            @Override
            public void onADRequest() {
            }

            @Override
            public void onADError(String msg) {
                if (!done) {
                    done = true;
                    nextFlowRun();
                }
            }

            @Override
            public void onADLoaded(RewardAdResponse response) {
                if (done) {
                    return;
                }
                done = true;
                // The flow is told it is filled before the listener hears of the video.
                onFlowFilled();
                if (onAdListener != null) {
                    onAdListener.onLoaded(adUnitId, response);
                }
            }

            @Override
            public void onTimeout(String msg) {
                // A timeout is handled as an error, so it also moves the flow on.
                onADError(msg);
            }
        };
        // adId, timeout and sessionId are the loader's inherited state. The callback is attached
        // before load is called, so no outcome can arrive before the callback is in place.
        adapter.setCallback(RewardLoadListener.create(adId, adUnitId, adKey, adapter.getDspType(), timeout, sessionId, callback));
        adapter.load();
    }
}
