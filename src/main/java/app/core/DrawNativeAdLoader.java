/*
 * Loads draw-style native ads through the mediation adapter framework, built on the SplashAdLoader
 * base, which supplies adId, adUnitId, sessionId, onAdListener and nextFlowRun. create builds a
 * loader with a unit id and listener. loadAd gives the adapter a listener wrapped by
 * DrawAdReporter2, then starts the load. A mediated response is mapped by AdResponseMapper and
 * handed to onAdListener, while an error moves on to the next flow step instead of reporting
 * failure.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.DrawAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.draw.DrawAdListener;
import com.zendeza.mediation.draw.DrawNativeLoadAdListener;
import com.zendeza.mediation.draw.MediationDrawAdResponse;

public class DrawNativeAdLoader extends SplashAdLoader<AdAdapter<AdParam, DrawAdListener>, DrawNativeLoadAdListener> {
    public static DrawNativeAdLoader create(String adUnitId, DrawNativeLoadAdListener onDrawNativeAdListener) {
        DrawNativeAdLoader drawNativeAdLoader = new DrawNativeAdLoader();
        drawNativeAdLoader.setAdUnitId(adUnitId);
        drawNativeAdLoader.setOnAdListener(onDrawNativeAdListener);
        return drawNativeAdLoader;
    }

    @Override
    public String getAdType() {
        // The type string identifying this loader to the shared loading flow.
        return "drawNative";
    }

    @Override
    public AdAdapter<AdParam, DrawAdListener> createAdapter(Context context, String adUnitId, AdConfigBean.DspEngine dspEngine) {
        return AdapterFactory.create(context, adUnitId, dspEngine);
    }

    @Override
    public void loadAd(@NonNull AdAdapter<AdParam, DrawAdListener> adapter, String posId, String appId) {
        DrawAdListener drawAdListener = new DrawAdListener() {
            @Override
            public void onADRequest() {
            }

            @Override
            public void onAdLoaded(DrawAdResponse drawAdResponse) {
            }

            // Only this mediated callback forwards a result; the plain onAdLoaded above is
            // ignored.
            @Override
            public void onAdLoadedN(MediationDrawAdResponse drawAdResponse) {
                onAdListener.onAdLoaded(adUnitId,
                        AdResponseMapper.map(adId, adUnitId, appId, adapter.getDspType(), sessionId, drawAdResponse, DrawNativeAdLoader.this)
                );
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onADFinish(boolean b) {
            }

            @Override
            public void onADError(String error) {
                // Errors are not passed to onAdListener; the base flow gets a chance to try its
                // next step.
                DrawNativeAdLoader.this.nextFlowRun();
            }
        };

        // The callback is installed before load so that no load event arrives without a listener.
        adapter.setCallback(
                DrawAdReporter2.wrap(adId, adUnitId, appId, adapter.getDspType(), sessionId, drawAdListener)
        );
        adapter.load();
    }
}
