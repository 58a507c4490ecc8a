package app.core;

import com.zendeza.mediation.inter.MediationInterstitialAdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loaded interstitials waiting to be shown, by slot code; an ad is taken out when it is shown.
 */
public class InterstitialAdCache {
    public static final InterstitialAdCache INSTANCE = new InterstitialAdCache();
    public final Map<String, MediationInterstitialAdResponse> responses = new HashMap<>();

    public static InterstitialAdCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String slotId, MediationInterstitialAdResponse response) {
        responses.put(slotId, response);
    }

    public synchronized MediationInterstitialAdResponse get(String slotId) {
        return responses.get(slotId);
    }

    public synchronized MediationInterstitialAdResponse remove(String slotId) {
        return responses.remove(slotId);
    }
}
