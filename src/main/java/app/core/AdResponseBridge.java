package app.core;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.floatAd.FloatAdResponse;

/**
 * Wraps a loaded floating ad so that its show events are counted for the flow step and reported
 * before the caller's listener hears of them.
 */
public class AdResponseBridge implements FloatAdResponse {
    public String posId;
    public String adId;
    public String sourceId;
    public DspType dspType;
    public String sessionId;
    public FloatAdResponse delegate;
    public AdInfo weightStore;

    public static AdResponseBridge build(String posId, String adId, String sourceId, DspType dspType, String sessionId,
                                         FloatAdResponse delegate, AdInfo weightStore) {
        AdResponseBridge bridge = new AdResponseBridge();
        bridge.posId = posId;
        bridge.adId = adId;
        bridge.sourceId = sourceId;
        bridge.dspType = dspType;
        bridge.sessionId = sessionId;
        bridge.delegate = delegate;
        bridge.weightStore = weightStore;
        return bridge;
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        delegate.show(container, FloatAdListener.create(posId, adId, sourceId, dspType, sessionId, listener, weightStore));
    }
}
