/*
 * Loads one native ad for a slot through the flow of ParamAdController: create builds the
 * controller through init, newAdapter gets each flow step's adapter from AdapterFactory, and
 * loadAd wires that adapter's callback and starts it. A step that fills calls onFlowFilled and
 * hands the caller a NativeAdResponseWrapper holding the ids, session and this controller; a step
 * that fails moves on with nextFlowRun. The callback is wrapped by NativeAdListenerProxy before
 * the adapter gets it.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;
import com.zendeza.mediation.nativer.NativeLoadListener;
import com.zendeza.mediation.nativer.NativerAdListener;

/**
 * Native ad request of ZytNativeAd: runs the slot's flow and hands the caller a mediation
 * response whose show events are reported and counted.
 */
public class NativeAdController extends ParamAdController<NativerAdListener, NativeLoadListener> {
    public static NativeAdController create(String slotId, AdParam adParam, NativeLoadListener listener) {
        return init(new NativeAdController(), slotId, adParam, listener);
    }

    @Override
    public String getAdType() {
        return "native";
    }

    @Override
    public AdAdapter<AdParam, NativerAdListener> newAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        return AdapterFactory.create(context, dspName, dspEngine);
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, NativerAdListener> adapter, String dspName, final String adKey) {
        NativerAdListener listener = new NativerAdListener() {
            @Override
            public void onAdLoaded(NativerAdResponse nativerAdResponse) {
            }

            // Only this form carries the mediation response the wrapper needs; onAdLoaded above is
            // left empty.
            @Override
            public void onAdLoadedN(MediationNativerAdResponse response) {
                onFlowFilled();
                // onFlowFilled has already run even when no listener is set.
                if (onAdListener != null) {
                    onAdListener.onAdLoaded(adUnitId, NativeAdResponseWrapper.create(adId, adUnitId, adKey,
                            adapter.getDspType(), sessionId, response, NativeAdController.this));
                }
            }

            @Override
            public void onADRequest() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADFinish(boolean success) {
            }

            @Override
            public void onADClick() {
            }

            // The error does not reach the caller; the next flow step is tried instead.
            @Override
            public void onADError(String error) {
                nextFlowRun();
            }
        };
        adapter.setCallback(NativeAdListenerProxy.create(adId, adUnitId, adKey, adapter.getDspType(), sessionId, listener));
        adapter.load();
    }
}
