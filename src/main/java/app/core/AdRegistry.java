package app.core;

import com.zendeza.mediation.NativerAdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of AdLoader's requests: the callback waiting on each placement's events, and the
 * native ads loaded ahead of showing.
 */
public class AdRegistry {
    public static final int EVENT_SHOWN = 3;
    public static final int EVENT_CLOSED = 4;
    public static final AdRegistry INSTANCE = new AdRegistry();

    public final Map<String, AdCallback> callbacks = new HashMap<>();
    public final Map<String, NativerAdResponse> nativeAds = new HashMap<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallback(String placementId, AdCallback callback) {
        callbacks.put(placementId, callback);
    }

    /**
     * Sends the placement's waiting callback the event as an AdResult; a close also ends the wait.
     */
    public void notifyEvent(int event, String placementId) {
        AdCallback callback;
        synchronized (this) {
            callback = event == EVENT_CLOSED ? callbacks.remove(placementId) : callbacks.get(placementId);
        }
        if (callback != null) {
            AdResult result = new AdResult();
            result.setLifeCode(event);
            callback.onResult(result.toJson());
        }
    }

    public void notifyShown(String placementId) {
        notifyEvent(EVENT_SHOWN, placementId);
    }

    public synchronized boolean hasNativeAd(String placementId) {
        return nativeAds.containsKey(placementId);
    }

    public synchronized void putNativeAd(String placementId, NativerAdResponse response) {
        nativeAds.put(placementId, response);
    }

    public synchronized NativerAdResponse takeNativeAd(String placementId) {
        return nativeAds.remove(placementId);
    }
}
