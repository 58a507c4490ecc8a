/*
 * Holds interstitial ad responses keyed by ad id in one process-wide instance. Callers store a
 * response with putResponse, read it with getResponse and drop it with removeResponse. The map is
 * a plain HashMap with no locking; only the creation of the instance is synchronized.
 */
package app.core;

import com.zendeza.mediation.InterstitialAdResponse;

import java.util.HashMap;
import java.util.Map;

public class AdResponseCache {
    public Map<String, InterstitialAdResponse> responses = new HashMap<>();
    public static volatile AdResponseCache instance;

    /**
     * Double-checked locking: because the field is volatile, the unlocked first check sees a fully
     * built instance. The second check inside the lock stops two threads from each creating one.
     */
    public static AdResponseCache getInstance() {
        if (instance == null) {
            synchronized (AdResponseCache.class) {
                if (instance == null)
                    instance = new AdResponseCache();
            }
        }
        return instance;
    }

    public InterstitialAdResponse getResponse(String adId) {
        return responses.get(adId);
    }

    public void putResponse(String adId, InterstitialAdResponse response) {
        if (responses.containsKey(adId))
            responses.remove(adId);
        responses.put(adId, response);
    }

    public boolean removeResponse(String adId) {
        // Returns true only when a non-null response was stored under adId.
        return responses.remove(adId) != null;
    }
}
