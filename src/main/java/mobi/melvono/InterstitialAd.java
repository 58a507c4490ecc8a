/*
 * Wraps ZytInterstitialAd loads for the public API. Each loaded mediation response is wrapped in
 * an InterstitialAdResponse and stored in AdResponseCache under the caller's slot id, where
 * isReady and show(slot) look it up. Showing removes the slot from AdResponseCache and
 * InterstitialAdCache before handing over to the mediation response. All listener callbacks carry
 * the caller's slot id, not the ids the mediation layer passes.
 */
package mobi.melvono;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdListener;
import com.zendeza.mediation.InterstitialAdResponse;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.inter.MediationInterstitialAdLoadListener;
import com.zendeza.mediation.inter.MediationInterstitialAdResponse;

import app.core.AdResponseCache;
import app.core.InterstitialAdCache;
import app.core.UiThread2;
import mobi.melvono.mediation.ZytInterstitialAd;

/**
 * Public entry for interstitial ads. A loaded ad waits under its slot code until show(slot) or
 * the response's own show(); clicks and the close reach the load listener.
 */
public class InterstitialAd {

    public static void loadAd(String slotId, InterstitialAdListener listener) {
        loadAd(slotId, null, listener);
    }

    public static void loadAd(final String slotId, AdParam adParam, final InterstitialAdListener listener) {
        // Before UiThread2 is initialized, the call fails at once on the calling thread with code
        // "-1" and NativeAd's message.
        if (!UiThread2.isInitialized()) {
            L.d(NativeAd.NOT_INIT_MSG);
            if (listener != null) {
                listener.onError(NativeAd.NOT_INIT_CODE, NativeAd.NOT_INIT_MSG);
            }
            return;
        }
        ZytInterstitialAd.loadAd(slotId, adParam, new MediationInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(String adUnitId, final MediationInterstitialAdResponse adResponse) {
                InterstitialAdResponse response = new InterstitialAdResponse() {
                    @Override
                    public void show() {
                        // The entries are removed before showing, so isReady turns false and a
                        // second show(slotId) finds nothing.
                        AdResponseCache.getInstance().removeResponse(slotId);
                        InterstitialAdCache.getInstance().remove(slotId);
                        adResponse.show(new MediationAdShowListener() {
                            @Override
                            public void onAdShow(String id) {
                            }

                            @Override
                            public void onAdClicked(String id) {
                                if (listener != null) {
                                    listener.onAdClicked(slotId);
                                }
                            }

                            @Override
                            public void onClose(String id) {
                                if (listener != null) {
                                    listener.onAdClosed(slotId);
                                }
                            }
                        });
                    }
                };
                // The response is cached before onAdLoaded, so isReady(slotId) is already true
                // inside that callback.
                AdResponseCache.getInstance().putResponse(slotId, response);
                if (listener != null) {
                    listener.onAdLoaded(slotId, response);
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

    /**
     * True from a successful load until the response for this slot is shown.
     */
    public static boolean isReady(String slotId) {
        return AdResponseCache.getInstance().getResponse(slotId) != null;
    }

    /**
     * Shows the ad loaded for the slot, if any.
     */
    public static void show(String slotId) {
        InterstitialAdResponse response = AdResponseCache.getInstance().getResponse(slotId);
        if (response != null) {
            response.show();
        }
    }
}
