/*
 * Wraps a loaded draw ad so that shows go through a listener wrapper. map copies the request
 * context into a new bridge. show then builds a fresh NativeAdListenerFactory around the caller's
 * listener, tags it "drawNative" and hands it to the wrapped response in the caller's place.
 */
package app.core;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.draw.MediationDrawAdResponse;

/**
 * Wraps a loaded draw ad so that its show events are counted for the flow step and reported
 * before the caller's listener hears of them.
 */
public class AdResponseMapper implements MediationDrawAdResponse {
    public String slotId;
    public String slotKey;
    public String adKey;
    public DspType dspType;
    public String sessionId;
    public MediationDrawAdResponse delegate;
    /**
     * Passed to the listener wrapper as the store that counts one show for the flow step.
     */
    public AdInfo weightStore;

    /**
     * Copies the arguments without checking them; a null delegate only fails later, when show is
     * called.
     */
    public static AdResponseMapper map(String slotId, String slotKey, String adKey, DspType dspType, String sessionId,
                                       MediationDrawAdResponse delegate, AdInfo weightStore) {
        AdResponseMapper mapper = new AdResponseMapper();
        mapper.slotId = slotId;
        mapper.slotKey = slotKey;
        mapper.adKey = adKey;
        mapper.dspType = dspType;
        mapper.sessionId = sessionId;
        mapper.delegate = delegate;
        mapper.weightStore = weightStore;
        return mapper;
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        // A new wrapper is built on each show call, so no listener state carries over from one
        // show to the next.
        NativeAdListenerFactory wrapper = NativeAdListenerFactory.create(slotId, slotKey, adKey, dspType, sessionId, listener, weightStore);
        // Set before the delegate gets the wrapper, so the tag is in place for every event the
        // wrapper handles.
        wrapper.adType = "drawNative";
        delegate.show(container, wrapper);
    }
}
