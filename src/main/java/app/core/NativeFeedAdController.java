/*
 * Loads a native feed ad for a slot through the flow of SplashAdLoader: create stores the slot id,
 * AdParam and load listener, createAdapter asks AdAdapterFactory for a NATIVE_FEED adapter for
 * each flow step and gives it the AdParam, and loadAd sets that adapter's callback and starts it.
 * A filled step calls onFlowFilled and passes the caller a WrappedNativeAd holding the ids,
 * session and this controller; an error moves to the next step.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.nativer.MediationNativerFeedAdResponse;
import com.zendeza.mediation.nativer.NativeFeedLoadListener;
import com.zendeza.mediation.nativer.NativerFeedAdListener;

/**
 * Native feed request of ZytNativeAd: runs the slot's flow over the feed adapters and hands the
 * caller a feed response whose show events are reported and counted.
 */
public class NativeFeedAdController extends SplashAdLoader<AdAdapter<AdParam, NativerFeedAdListener>, NativeFeedLoadListener> {
    /**
     * Set by create and handed to every adapter createAdapter makes; a null value is passed on as
     * it is.
     */
    public AdParam adParam;

    public static NativeFeedAdController create(String slotId, AdParam adParam, NativeFeedLoadListener listener) {
        NativeFeedAdController controller = new NativeFeedAdController();
        controller.setAdUnitId(slotId);
        controller.adParam = adParam;
        controller.setOnAdListener(listener);
        return controller;
    }

    @Override
    public String getAdType() {
        return "nativeFeed";
    }

    @Override
    public AdAdapter<AdParam, NativerFeedAdListener> createAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        AdAdapter<AdParam, NativerFeedAdListener> adapter = AdAdapterFactory.create(AdAdapterFactory.NATIVE_FEED, context, dspName, dspEngine);
        // When the factory gives null, null is returned without setParam.
        if (adapter != null) {
            adapter.setParam(adParam);
        }
        return adapter;
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, NativerFeedAdListener> adapter, String dspName, final String adKey) {
        adapter.setCallback(new NativerFeedAdListener() {
            @Override
            public void onAdLoaded(MediationNativerFeedAdResponse response) {
                L.i("[%s-%s-%s] onADLoaded", adapter.getDspType(), adId, adKey);
                onFlowFilled();
                if (onAdListener != null) {
                    onAdListener.onAdLoaded(adUnitId, WrappedNativeAd.create(adId, adUnitId, adKey,
                            adapter.getDspType(), sessionId, response, NativeFeedAdController.this));
                }
            }

            // Unlike NativeAdController, each request is reported here as it is made.
            @Override
            public void onADRequest() {
                AdReporter.reportRequest(sessionId, adapter.getDspType().getPlatform(), getAdType(), adId, adUnitId, adKey);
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

            @Override
            public void onADError(String error) {
                // Logged and reported before nextFlowRun, so every failing step is recorded, not
                // only the last.
                L.i("[%s-%s-%s] onADError(%s)", adapter.getDspType(), adId, adKey, error);
                AdReporter.reportError(sessionId, adapter.getDspType().getPlatform(), getAdType(), adId, adUnitId, adKey, error);
                nextFlowRun();
            }
        });
        adapter.load();
    }
}
