/*
 * Runs the interstitial flow of one ad slot through the SplashAdLoader base. For each engine,
 * createAdapter builds an interstitial adapter that carries adParam, and loadAd attaches a
 * callback and starts the adapter. The callback reports every ad event through AdReporter. A load
 * marks the flow as filled and passes the ad to the listener; an error calls nextFlowRun.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.inter.InterstitialAdListener;
import com.zendeza.mediation.inter.MediationInterstitialAdLoadListener;
import com.zendeza.mediation.inter.MediationInterstitialAdResponse;
import com.zendeza.mediation.inter.TempInterstitialAdapter;

/**
 * Interstitial request of ZytInterstitialAd: runs the slot's flow over the interstitial adapters
 * and hands the first loaded ad to the caller.
 */
public class InterstitialAdController extends SplashAdLoader<AdAdapter<AdParam, InterstitialAdListener>, MediationInterstitialAdLoadListener> {
    /**
     * Expiry of the last loaded ad that has one (full video ads), or null.
     */
    public static volatile String expirationTimestamp;
    /**
     * Read inside createAdapter, so setAdParam must be called before adapters are created for the
     * param to reach them.
     */
    public AdParam adParam;

    /**
     * Returns a controller bound to the slot and the listener; setAdParam can be chained onto it
     * because it returns the controller.
     */
    public static InterstitialAdController create(String slotId, MediationInterstitialAdLoadListener listener) {
        InterstitialAdController controller = new InterstitialAdController();
        controller.setAdUnitId(slotId);
        controller.setOnAdListener(listener);
        return controller;
    }

    public static String getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public InterstitialAdController setAdParam(AdParam adParam) {
        this.adParam = adParam;
        return this;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public AdAdapter<AdParam, InterstitialAdListener> createAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        AdAdapter<AdParam, InterstitialAdListener> adapter = AdapterFactory.createInterstitialAdapter(context, dspName, dspEngine);
        // The factory may return null for an engine; null is passed back as it is, with no param
        // set.
        if (adapter != null) {
            adapter.setParam(adParam);
        }
        return adapter;
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, InterstitialAdListener> adapter, String dspName, final String adKey) {
        final String platform = adapter.getDspType().getPlatform();
        // The callback is set before load(), so events raised while loading reach it.
        adapter.setCallback(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAdResponse adResponse) {
            }

            // Only this mediation-level callback drives the flow, because onAdLoaded above is
            // empty. onFlowFilled runs before the report and before the listener. The static
            // expiry is overwritten only for TempInterstitialAdapter responses, so other ads leave
            // the previous value in place.
            @Override
            public void onAdLoadedN(MediationInterstitialAdResponse adResponse) {
                L.i("[%s-%s-%s] onADLoaded", adapter.getDspType(), adId, adKey);
                onFlowFilled();
                AdReporter.reportLoaded(sessionId, platform, getAdType(), adId, adUnitId, adKey);
                if (adResponse instanceof TempInterstitialAdapter) {
                    expirationTimestamp = ((TempInterstitialAdapter) adResponse).getExpirationTimestamp();
                }
                if (onAdListener != null) {
                    onAdListener.onAdLoaded(adUnitId, adResponse);
                }
            }

            @Override
            public void onADRequest() {
                AdReporter.reportRequest(sessionId, platform, getAdType(), adId, adUnitId, adKey);
            }

            @Override
            public void onADShow() {
                saveAdWeidth();
                AdReporter.reportShow(sessionId, platform, getAdType(), adId, adUnitId, adKey, null, null, null);
            }

            @Override
            public void onADFinish(boolean success) {
                AdReporter.reportClose(sessionId, platform, getAdType(), adId, adUnitId, adKey);
            }

            @Override
            public void onADClick() {
                AdReporter.reportClick(sessionId, platform, getAdType(), adId, adUnitId, adKey, null, null, null);
            }

            @Override
            public void onADError(String error) {
                L.i("[%s-%s-%s] onADError(%s)", adapter.getDspType(), adId, adKey, error);
                AdReporter.reportError(sessionId, platform, getAdType(), adId, adUnitId, adKey, error);
                // Runs after the error is reported; the listener is not told when a single adapter
                // fails.
                nextFlowRun();
            }
        });
        adapter.load();
    }
}
