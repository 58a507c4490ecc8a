/*
 * Sits between an ad's show events and the caller's listener: create copies the ids, session, dsp
 * type and weight store into a new instance, and each callback logs, reports through AdReporter
 * with the dsp's platform and adType, then passes the event on. adType starts as "native" and can
 * be changed on the instance after create.
 */
package app.core;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;

/**
 * Wraps the caller's show listener of a native ad (or of another kind, by adType): each show, click and close is counted for the
 * flow step and reported before the caller hears of it (with the slot code as id).
 */
public class NativeAdListenerFactory implements MediationAdShowListener {
    public String slotId;
    public String slotKey;
    public String adKey;
    /**
     * Must be set: every callback calls getPlatform on it.
     */
    public DspType dspType;
    public String sessionId;
    public MediationAdShowListener listener;
    /**
     * Optional; when set, each show records through saveAdWeidth before anything is reported.
     */
    public AdInfo weightStore;
    public String adType = "native";

    public static NativeAdListenerFactory create(String slotId, String slotKey, String adKey, DspType dspType, String sessionId,
                                                 MediationAdShowListener listener, AdInfo weightStore) {
        NativeAdListenerFactory ret = new NativeAdListenerFactory();
        ret.slotId = slotId;
        ret.slotKey = slotKey;
        ret.adKey = adKey;
        ret.dspType = dspType;
        ret.sessionId = sessionId;
        ret.listener = listener;
        ret.weightStore = weightStore;
        return ret;
    }

    @Override
    public void onAdShow(String id) {
        if (weightStore != null) {
            weightStore.saveAdWeidth();
        }
        L.i("[%s-%s-%s] onADShow", dspType, slotId, adKey);
        // A show is sent twice: as the ares_dev_impression event and as a show report that also
        // carries adKey.
        AdReporter.trackEvent("ares_dev_impression", slotId, slotKey, adType, sessionId, dspType.getPlatform());
        AdReporter.reportShow(sessionId, dspType.getPlatform(), adType, slotId, slotKey, adKey, null, null, null);
        if (listener != null) {
            // The caller gets slotKey, whatever id the ad passed in.
            listener.onAdShow(slotKey);
        }
    }

    @Override
    public void onAdClicked(String id) {
        L.i("[%s-%s-%s] onADClick", dspType, slotId, adKey);
        AdReporter.trackEvent("ares_dev_click", slotId, slotKey, adType, sessionId, dspType.getPlatform());
        AdReporter.reportClick(sessionId, dspType.getPlatform(), adType, slotId, slotKey, adKey, null, null, null);
        if (listener != null) {
            listener.onAdClicked(slotKey);
        }
    }

    @Override
    public void onClose(String id) {
        L.i("[%s-%s-%s] onADFinish", dspType, slotId, adKey);
        // A close is only reported, with no tracked event, unlike show and click.
        AdReporter.reportClose(sessionId, dspType.getPlatform(), adType, slotId, slotKey, adKey);
        if (listener != null) {
            listener.onClose(slotKey);
        }
    }
}
