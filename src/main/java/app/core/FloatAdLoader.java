/*
 * Loads float-type ads through the splash-loader flow. create sets up a loader with a unit id, an
 * ad parameter and a listener. createAdapter gets an adapter from FloatAdAdapterFactory for a DSP
 * type and gives it the stored AdParam. loadAd wires an inner listener into the adapter and starts
 * the load. A load is reported to the public listener as a bridged response, a show calls
 * saveAdWeidth, and an error calls nextFlowRun.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.floatAd.FloatAdInteriorListener;
import com.zendeza.mediation.floatAd.FloatAdListener;
import com.zendeza.mediation.floatAd.FloatAdResponse;

public class FloatAdLoader extends SplashAdLoader<AdAdapter<AdParam, FloatAdInteriorListener>, FloatAdListener> {
    /**
     * Set by create and applied to each adapter that createAdapter returns; it stays null when the
     * loader is built without create.
     */
    public AdParam adParam;


    public static FloatAdLoader create(String adUnitId, AdParam param, FloatAdListener listener) {
        FloatAdLoader loader = new FloatAdLoader();
        loader.setAdUnitId(adUnitId);
        loader.adParam=param;
        loader.setOnAdListener(listener);
        return loader;
    }

    @Override
    public AdAdapter<AdParam, FloatAdInteriorListener> createAdapter(Context context, String dspType, AdConfigBean.DspEngine engine) {
        AdAdapter<AdParam, FloatAdInteriorListener> adAdapter = FloatAdAdapterFactory.create(context, dspType, engine);
        // The factory can return null; then no param is set and null goes back to the caller.
        if (adAdapter != null) {
            adAdapter.setParam(adParam);
        }
        return adAdapter;
    }

    @Override
    public String getAdType() {
        return "float";
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, FloatAdInteriorListener> adapter, String dspStrategyId, final String slotId) {
        // Only onAdLoaded, onADShow and onADError act; the request, click and finish events are
        // ignored.
        FloatAdInteriorListener listener=new FloatAdInteriorListener() {
            @Override
            public void onADRequest() {
            }

            @Override
            public void onAdLoaded(FloatAdResponse floatAdResponse) {
                // The response is bridged with this loader attached before the public listener
                // sees it, and only then does updateLearnMode run.
                onAdListener.onAdLoaded(adUnitId, AdResponseBridge.build(adId, adUnitId, slotId, adapter.getDspType(), sessionId, floatAdResponse, FloatAdLoader.this));
                updateLearnMode();
            }

            @Override
            public void onADShow() {
                saveAdWeidth();
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onADFinish(boolean b) {
            }

            @Override
            public void onADError(String s) {
                nextFlowRun();
            }
        };
        // The inner listener is wrapped with the ad id, unit id, slot, DSP type and session, and
        // the callback is in place before load() starts the request.
        adapter.setCallback(FloatAdListener2.create(adId, adUnitId, slotId, adapter.getDspType(),sessionId,listener));
        adapter.load();
    }
}
