/*
 * Runs one slot's custom ad flow. create hands a new controller to init along with the slot, the
 * params and the listener. newAdapter gets each adapter from CustomInteriorAdapterFactory, and
 * loadAd attaches a callback and then loads. The callback reports each event to AdReporter under
 * the ad type "custom". A show calls onFlowFilled and saveAdWeidth, while an error calls
 * nextFlowRun so the flow moves on.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.custom.CustomAdInteriorListener;
import com.zendeza.mediation.custom.CustomAdListener;

/**
 * Custom ad request: runs the slot's flow over the custom ad adapters; the first one that shows
 * ends the flow.
 */
public class CustomAdController extends ParamAdController<CustomAdInteriorListener, CustomAdListener> {
    public static CustomAdController create(String slotId, AdParam adParam, CustomAdListener listener) {
        return init(new CustomAdController(), slotId, adParam, listener);
    }

    @Override
    public String getAdType() {
        return "custom";
    }

    @Override
    public AdAdapter<AdParam, CustomAdInteriorListener> newAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        return CustomInteriorAdapterFactory.getAdapter2(context, dspName, dspEngine);
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, CustomAdInteriorListener> adapter, String dspName, final String adKey) {
        // The platform is read once here and captured, so every report from this adapter's
        // callback carries the same platform.
        final String platform = adapter.getDspType().getPlatform();
        // The callback is set before load so that events the adapter raises during loading are
        // heard.
        adapter.setCallback(new CustomAdInteriorListener() {
            @Override
            public void onADRequest() {
                AdReporter.reportRequest(sessionId, platform, getAdType(), adId, adUnitId, adKey);
            }

            @Override
            public void onADShow() {
                onFlowFilled();
                saveAdWeidth();
                AdReporter.reportShow(sessionId, platform, getAdType(), adId, adUnitId, adKey, null, null, null);
                // The app listener is optional: when it is null the show is still reported and the
                // flow still marked filled.
                if (onAdListener != null) {
                    onAdListener.onAdShow(adUnitId);
                }
            }

            @Override
            public void onADFinish(boolean success) {
                AdReporter.reportClose(sessionId, platform, getAdType(), adId, adUnitId, adKey);
                if (onAdListener != null) {
                    onAdListener.onClose(adUnitId);
                }
            }

            @Override
            public void onADClick() {
                AdReporter.reportClick(sessionId, platform, getAdType(), adId, adUnitId, adKey, null, null, null);
                if (onAdListener != null) {
                    onAdListener.onAdClicked(adUnitId);
                }
            }

            @Override
            public void onADError(String error) {
                // The error is reported first and then nextFlowRun is called; the app listener
                // hears nothing about an error.
                AdReporter.reportError(sessionId, platform, getAdType(), adId, adUnitId, adKey, error);
                nextFlowRun();
            }
        });
        adapter.load();
    }
}
