/*
 * Wraps a MediationAdShowListener for a "float" ad slot. Each show, click and close callback logs
 * the dsp, position and source ids, reports to AdReporter tagged "float", then forwards to the
 * wrapped listener. Instances come from create, which fills every field.
 */
package app.core;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;

public class FloatAdListener implements MediationAdShowListener {

    public String posId;
    public DspType dspType;
    public AdInfo weightStore;
    public String sceneName;
    public String adId;
    public String sourceId;
    
    public MediationAdShowListener listener;

    /**
     * listener may be null; dspType is dereferenced in every callback and weightStore in onAdShow,
     * so neither may be null.
     */
    public static FloatAdListener create(String posId, String adId, String sourceId, DspType dspType,
                                         String sceneName, MediationAdShowListener listener,
                                         AdInfo weightStore) {
        FloatAdListener ii = new FloatAdListener();
        ii.listener = listener;
        ii.adId = adId;
        ii.posId = posId;
        ii.sourceId = sourceId;
        ii.dspType = dspType;
        ii.sceneName = sceneName;
        ii.weightStore = weightStore;
        return ii;
    }
    
    @Override
    public void onAdShow(String id) {
        // The weight is saved only on show, before any reporting.
        weightStore.saveAdWeidth();
        L.i("[%s-%s-%s] onADShow", dspType.getName(), posId, sourceId);
        AdReporter.reportEvent("ares_dev_impression", posId, adId, "float", sceneName, dspType.getPlatform());
        AdReporter.reportShow(sceneName, dspType.getPlatform(), "float", posId, adId, sourceId, null, null, null);
        
        if (listener != null) {
            // The wrapped listener gets adId, not the id this callback received.
            listener.onAdShow(adId);
        }
    }

    @Override
    public void onAdClicked(String id) {
        L.i("[%s-%s-%s] onADClick", dspType.getName(), posId, sourceId);
        AdReporter.reportEvent("ares_dev_click", posId, adId, "float", sceneName, dspType.getPlatform());
        AdReporter.reportClick(sceneName, dspType.getPlatform(), "float", posId, adId, sourceId, null, null, null);
        
        if (listener != null) {
            listener.onAdClicked(adId);
        }
    }

    @Override
    public void onClose(String id) {
        L.i("[%s-%s-%s] onADFinish", dspType.getName(), posId, adId, sourceId);
        
        // Close sends only reportClose, with no reportEvent call as show and click have.
        AdReporter.reportClose(sceneName, dspType.getPlatform(), "float", posId, adId, sourceId);
        
        if (listener != null) {
            listener.onClose(adId);
        }
    }
}
