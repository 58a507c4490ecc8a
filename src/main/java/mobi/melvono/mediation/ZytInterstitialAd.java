/*
 * Static interstitial facade built around InterstitialAdCache: after an initialization check,
 * loadAd posts creation of an InterstitialAdController to the main handler and caches every loaded
 * response under the slot id before telling the caller. isReady checks that cache, and show reads
 * it and posts display to the main thread, so a load must finish for a slot before show does
 * anything.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.inter.MediationInterstitialAdLoadListener;
import com.zendeza.mediation.inter.MediationInterstitialAdResponse;

import app.core.InterstitialAdCache;
import app.core.UiThread2;
import app.core.InterstitialAdController;

public class ZytInterstitialAd {


    public static void loadAd(final String slotID, final AdParam adParam,final MediationInterstitialAdLoadListener adListener) {
        if (!UiThread2.isInitialized()) {
            L.d("ZYTMediationSDK not init or init failed");
            return;
        }

        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The cache key is the slotID requested here, not the slotId the callback reports,
                // so lookups in isReady and show match the caller's id.
                InterstitialAdController.create(slotID, new MediationInterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(String slotId, MediationInterstitialAdResponse adResponse) {
                        InterstitialAdCache.getInstance().put(slotID, adResponse);
                        if (adListener != null){
                            adListener.onAdLoaded(slotId, adResponse);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (adListener != null){
                            adListener.onError(code, msg);
                        }
                    }
                }).setAdParam(adParam).load();
            }
        });
    }

    public static void loadAd(final String slotID, final MediationInterstitialAdLoadListener adListener) {
        loadAd(slotID, null, adListener);
    }

    public static boolean isReady(String slotID) {
        if (!UiThread2.isInitialized()) {
            L.d("ZYTMediationSDK not init or init failed");
            return false;
        }
        MediationInterstitialAdResponse adResponse = InterstitialAdCache.getInstance().get(slotID);
        return adResponse != null;
    }

    public static void show(String slotId, final MediationAdShowListener mediationAdShowListener) {
        if (!UiThread2.isInitialized()) {
            L.d("ZYTMediationSDK not init or init failed");
            return;
        }
        // Read on the calling thread; when nothing is cached the call returns silently and the
        // listener hears nothing.
        final MediationInterstitialAdResponse adData = InterstitialAdCache.getInstance().get(slotId);
        if (adData == null) {
            return;
        }
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adData.show(mediationAdShowListener);
            }
        });
    }
    /**
     * An instance method that delegates to a static on InterstitialAdController; it needs an
     * instance but reads no instance state.
     */
    public String getExpirationTimestamp() {
        return InterstitialAdController.getExpirationTimestamp();
    }
}
