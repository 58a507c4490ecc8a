package app.core;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;

/**
 * The show listener wrapper of banners: counted and reported like a native ad's, as "banner".
 */
public class ShowListenerWrapper {

    public static MediationAdShowListener create(String slotId, String slotKey, String adKey, DspType dspType, String sessionId,
                                                 MediationAdShowListener listener, AdInfo weightStore) {
        NativeAdListenerFactory wrapper = NativeAdListenerFactory.create(slotId, slotKey, adKey, dspType, sessionId, listener, weightStore);
        wrapper.adType = "banner";
        return wrapper;
    }
}
