package app.core;

import com.cyrelor.word.MyApp;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdListener;
import com.zendeza.mediation.InterstitialAdResponse;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.RewardAdLoadListener;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.RewardAdShowListener;

import java.util.HashMap;
import java.util.Map;

import mobi.melvono.InterstitialAd;
import mobi.melvono.NativeAd;
import mobi.melvono.RewardAd;

/**
 * Static helpers that load and show reward, native and interstitial ads by position id. State is
 * kept in static maps keyed by that id, so one pending callback exists per position at a time.
 */
public class AdLoader2 {
    public static void showReward(String adPosId) {
        showRewardAd(adPosId);
    }

    /**
     * Registers the callback before showing or loading, because the listeners look it up by id. A
     * second request for the same id replaces the earlier callback, which then receives no events.
     */
    public static void requestRewardAd(final String str, final RewardCallback rewardCallback) {
        if (RewardAd.isReady(str)) {
            AppLogger.log("======请求激励视频:isReady" + str);
            if (rewardCallbacks.containsKey(str)) {
                rewardCallbacks.remove(str);
                rewardCallbacks.put(str, rewardCallback);
            } else {
                rewardCallbacks.put(str, rewardCallback);
            }
            // When an ad is already ready it is shown at once and no load is started.
            showRewardAd(str);
            return;
        }
        if (rewardCallbacks.containsKey(str)) {
            rewardCallbacks.remove(str);
            rewardCallbacks.put(str, rewardCallback);
        } else {
            rewardCallbacks.put(str, rewardCallback);
        }
        // Otherwise the ad is loaded, and the load listener shows it on success.
        loadRewardAd(str);
    }

    /**
     * The listeners read the callback from the map when each event fires, not when show is called.
     * A callback replaced in the meantime therefore receives the remaining events.
     */
    public static void showRewardAd(final String str) {
        RewardAd.show(str, new RewardAdShowListener() {
            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADShow(String str2) {
                // No callback registered for this id means the event is dropped.
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(str) == null) {
                    return;
                }
                AdLoader2.rewardCallbacks.get(str).onShow(str);
            }

            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADClick(String str2) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(str) == null) {
                    return;
                }
                AdLoader2.rewardCallbacks.get(str).onClick(str);
            }

            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADFinish(String str2, boolean z) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(str) == null) {
                    return;
                }
                // The finish event is the only show event that removes the callback. The watch
                // counter rises only when a callback was still present.
                AdLoader2.rewardCallbacks.get(str).onFinish(str, z);
                AdLoader2.rewardCallbacks.remove(str);
                AppPrefs.putInt("WatchAdTimes", AppPrefs.getInt("WatchAdTimes") + 1);
            }
        });
    }

    public static void loadRewardAd(final String str) {
        AppLogger.log("======请求激励视频:" + str);
        RewardAd.loadAd(str, new RewardAdLoadListener() {
            @Override // com.zendeza.mediation.RewardAdLoadListener
            public void onLoaded(String str2, RewardAdResponse rewardAdResponse) {
                // Showing goes back through showReward, so a loaded ad is shown right away and
                // never kept for later.
                AdLoader2.showReward(str);
            }

            @Override // com.zendeza.mediation.RewardAdLoadListener
            public void onError(String str2, String str3) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(str) == null) {
                    return;
                }
                // On a load error the callback receives the position id and the first listener
                // argument, then is removed, so a later retry needs a new request.
                AdLoader2.rewardCallbacks.get(str).onError(str, str2);
                AdLoader2.rewardCallbacks.remove(str);
            }
        });
    }

    /**
     * Clearing first means the map holds at most the native ad for the id loaded last.
     */
    public static void loadNativeAd(final String str) {
        nativeAds.clear();
        // Width is the screen width in dp minus 30, for example 360 dp becomes 330. A height of -2
        // is passed as it stands.
        NativeAd.loadAd(str, AdParam.create().setSize(DensityUtil.pxToDp(DensityUtil.getScreenWidth(MyApp.appContext)) - 30, -2.0f).build(), new NativerAdListener() {
            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdLoaded(String str2, NativerAdResponse nativerAdResponse) {
                // Only a successful load stores a response. Errors leave the entry absent after
                // the clear above.
                AdLoader2.nativeAds.put(str, nativerAdResponse);
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdClosed(String str2) {
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdClicked(String str2) {
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onError(String str2, String str3) {
            }
        });
    }

    public static void loadInterstitialAd(final String str) {
        // Width is the content width minus 100, in whatever unit getContentWidth returns.
        InterstitialAd.loadAd(str, AdParam.create().setSize(DensityUtil.getContentWidth(AppContext.getContext()) - 100, -2.0f).build(), new InterstitialAdListener() {
            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdLoaded(String str2, InterstitialAdResponse interstitialAdResponse) {
                // The counter is bumped on every successful load, just before the ad is shown. It
                // reads 0 when nothing is stored yet.
                PrefsUtil.put(AppContext.getContext(), "MainAdTimes", Integer.valueOf(((Integer) PrefsUtil.get(AppContext.getContext(), "MainAdTimes", 0)).intValue() + 1));
                interstitialAdResponse.show();
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdClosed(String str2) {
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdClicked(String str2) {
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onError(String str2, String str3) {
            }
        });
    }

    public interface RewardCallback {
        void onClick(String str);

        void onError(String str, String str2);

        void onFinish(String str, boolean z);

        void onShow(String str);
    }

    /**
     * Written and removed from SDK callbacks without any locking.
     */
    public static Map<String, RewardCallback> rewardCallbacks = new HashMap();

    public static Map<String, NativerAdResponse> nativeAds = new HashMap();
}
