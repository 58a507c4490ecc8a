/*
 * Requests a floating ad for a slot through ParamAdController's flow. Each adapter comes from
 * FloatAdAdapterFactory, gets a callback and is loaded. A loaded ad marks the flow filled and goes
 * to the caller's listener, while an error moves the flow on to its next run.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.floatAd.FloatPlusAdInteriorListener;
import com.zendeza.mediation.floatAd.FloatPlusAdListener;
import com.zendeza.mediation.floatAd.FloatPlusAdResponse;

/**
 * "Float plus" ad request: runs the slot's flow over the floating ad adapters and hands the first
 * loaded ad to the caller.
 */
public class FloatPlusAdController extends ParamAdController<FloatPlusAdInteriorListener, FloatPlusAdListener> {
    /**
     * Builds a controller and passes it, with the slot id, parameters and listener, to init,
     * returning init's result.
     */
    public static FloatPlusAdController create(String slotId, AdParam adParam, FloatPlusAdListener listener) {
        return init(new FloatPlusAdController(), slotId, adParam, listener);
    }

    @Override
    public String getAdType() {
        return "float_plus";
    }

    @Override
    public AdAdapter<AdParam, FloatPlusAdInteriorListener> newAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        return FloatAdAdapterFactory.create(context, dspName, dspEngine);
    }

    @Override
    public void loadAd(@NonNull AdAdapter<AdParam, FloatPlusAdInteriorListener> adapter, String dspName, String adKey) {
        // Only the load, show and error events act; the request, finish and click events are
        // ignored.
        FloatPlusAdInteriorListener listener = new FloatPlusAdInteriorListener() {
            @Override
            public void onAdLoaded(FloatPlusAdResponse response) {
                onFlowFilled();
                if (onAdListener != null) {
                    onAdListener.onAdLoaded(adUnitId, response);
                }
            }

            @Override
            public void onADRequest() {
            }

            @Override
            public void onADShow() {
                // Calls saveAdWeidth each time the adapter reports the ad as shown.
                saveAdWeidth();
            }

            @Override
            public void onADFinish(boolean success) {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onADError(String error) {
                // A failed adapter is not reported to the caller; the flow moves on to its next
                // run instead.
                nextFlowRun();
            }
        };
        // The callback wraps the listener with the ad id, unit id, key, DSP type and session id.
        // It is set before load so that no event of that load is missed.
        adapter.setCallback(app.core.FloatPlusAdListener.create(adId, adUnitId, adKey, adapter.getDspType(), sessionId, listener));
        adapter.load();
    }
}
