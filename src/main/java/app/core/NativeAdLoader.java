/*
 * Loads a native ad through the base loader's flow. create stores the unit id, listener and ad
 * params. createAdapter builds an adapter for one engine and hands it the params. loadAd wires an
 * inner listener, wraps it in a proxy carrying the ids and session, and starts loading. Errors
 * advance to the next flow step, a shown ad calls saveAdWeidth, and load, click and close events
 * reach the outer listener along with the loader's unit id.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;
import com.zendeza.mediation.nativer.NativerAdListener;

/**
 * 原生广告加载逻辑
 */
public class NativeAdLoader extends SplashAdLoader<AdAdapter<AdParam, NativerAdListener>, com.zendeza.mediation.NativerAdListener> {
    /**
     * Adapters receive whatever value is here when createAdapter runs, which is null if create was
     * not used.
     */
    public AdParam adParam;

    @Override
    public AdAdapter<AdParam, NativerAdListener> createAdapter(Context context, String adId, AdConfigBean.DspEngine service) {
        AdAdapter<AdParam, NativerAdListener> adapter = AdapterFactory.create(context, adId, service);
        // A null adapter from the factory is returned unchanged and gets no params.
        if (adapter != null) {
            adapter.setParam(adParam);
        }
        return adapter;
    }

    /**
     * The listener must be a com.zendeza.mediation.NativerAdListener, because the callbacks below cast
     * onAdListener to that type.
     */
    public static NativeAdLoader create(String adId, AdParam adParam, com.zendeza.mediation.NativerAdListener adListener) {
        NativeAdLoader loader = new NativeAdLoader();
        loader.setAdUnitId(adId);
        loader.setOnAdListener(adListener);
        loader.adParam = adParam;
        return loader;
    }

    @Override
    public String getAdType() {
        return "native";
    }

    @Override
    public void loadAd(@NonNull AdAdapter<AdParam, NativerAdListener> adapter, String adId, String adUnitId) {
        // onADRequest and onAdLoadedN do nothing; of the load events, only onAdLoaded reaches the
        // outer listener.
        NativerAdListener nativerAdListener = new NativerAdListener() {
            @Override
            public void onADError(String s) {
                // A failure hands control to the base loader's next step, and the outer listener
                // hears nothing of it here.
                nextFlowRun();
            }

            @Override
            public void onADRequest() {
            }

            @Override
            public void onAdLoaded(NativerAdResponse nativerAdResponse) {
                ((com.zendeza.mediation.NativerAdListener) onAdListener).onAdLoaded(NativeAdLoader.this.adUnitId, nativerAdResponse);
            }

            @Override
            public void onAdLoadedN(MediationNativerAdResponse mediationNativerAdResponse) {

            }

            @Override
            public void onADShow() {
                saveAdWeidth();
            }

            @Override
            public void onADClick() {
                ((com.zendeza.mediation.NativerAdListener) onAdListener).onAdClicked(NativeAdLoader.this.adUnitId);
            }

            @Override
            public void onADFinish(boolean onActionClose) {
                ((com.zendeza.mediation.NativerAdListener) onAdListener).onAdClosed(NativeAdLoader.this.adUnitId);
            }
        };
        // The adUnitId parameter shadows the field, so this.adUnitId selects the loader's own id,
        // which is also the id the callbacks report.
        adapter.setCallback(NativeAdListenerProxy.create(this.adId, this.adUnitId, adUnitId, adapter.getDspType(), sessionId, nativerAdListener));
        // The callback is attached before load so that events fired during loading are not missed.
        adapter.load();
    }
}
