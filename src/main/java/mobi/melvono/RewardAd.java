/*
 * Loads reward videos through SdkStarter and keeps each loaded response in the static loaded map,
 * keyed by the caller's slot id. isReady checks the map, and show removes the entry before playing
 * it, so a response is played at most once through this class. A new load for the same slot
 * overwrites the older response.
 */
package mobi.melvono;

import com.zendeza.mediation.RewardAdLoadListener;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;

import java.util.HashMap;
import java.util.Map;

import app.core.SdkStarter;
import app.core.UiThread2;

/**
 * Public entry for reward videos. A loaded video waits under its slot code until show(slot).
 */
public class RewardAd {
    /**
     * Every read and write synchronizes on the map itself.
     */
    public static final Map<String, RewardAdResponse> loaded = new HashMap<>();

    public static void loadAd(final String slotId, final RewardAdLoadListener listener) {
        if (!UiThread2.isInitialized()) {
            L.d(NativeAd.NOT_INIT_MSG);
            if (listener != null) {
                listener.onError(NativeAd.NOT_INIT_CODE, NativeAd.NOT_INIT_MSG);
            }
            return;
        }
        SdkStarter.load(slotId, new RewardAdLoadListener() {
            @Override
            public void onLoaded(String adUnitId, RewardAdResponse rewardAdResponse) {
                // The map entry is written before the caller is told, so isReady is true inside
                // onLoaded.
                synchronized (loaded) {
                    loaded.put(slotId, rewardAdResponse);
                }
                if (listener != null) {
                    listener.onLoaded(slotId, rewardAdResponse);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    public static boolean isReady(String slotId) {
        synchronized (loaded) {
            return loaded.containsKey(slotId);
        }
    }

    /**
     * Plays the video loaded for the slot; nothing happens when none is loaded.
     */
    public static void show(String slotId, RewardAdShowListener listener) {
        RewardAdResponse response;
        synchronized (loaded) {
            // The entry is removed under the lock, but show runs outside it so listener code never
            // holds the map lock.
            response = loaded.remove(slotId);
        }
        if (response != null) {
            response.show(listener);
        }
    }
}
