/*
 * Loads and shows reward, native and interstitial ads through the static RewardAd, NativeAd and
 * InterstitialAd entry points of the mediation SDK. requestRewardAd first stores the caller's
 * callback in the shared rewardCallbacks map under the position id. It then shows the ad at once
 * if one is ready, or loads it, and the load listener shows it through showReward when it arrives.
 * Every listener looks the callback up by position id when its event fires, and a finish or a load
 * error removes that callback. Native responses are cached in nativeAds, and interstitials are
 * shown as soon as they load.
 */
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

public class AdLoader2 {
    /**
     * Only delegates to showRewardAd; the reward load listener calls this once an ad has loaded.
     */
    public static void showReward(String adPosId) {
        showRewardAd(adPosId);
    }

    /**
     * The callback must be stored before showing or loading, because the listeners find it in
     * rewardCallbacks by position id. A second request for the same id replaces the earlier
     * callback, which then receives no further events.
     */
    public static void requestRewardAd(final String adPosId, final RewardCallback rewardCallback) {
        if (RewardAd.isReady(adPosId)) {
            AppLogger.log("======请求激励视频:isReady" + adPosId);
            // Removing and then putting has the same effect as a single put: the new callback
            // replaces any earlier one for this id.
            if (rewardCallbacks.containsKey(adPosId)) {
                rewardCallbacks.remove(adPosId);
                rewardCallbacks.put(adPosId, rewardCallback);
            } else {
                rewardCallbacks.put(adPosId, rewardCallback);
            }
            showRewardAd(adPosId);
            return;
        }
        if (rewardCallbacks.containsKey(adPosId)) {
            rewardCallbacks.remove(adPosId);
            rewardCallbacks.put(adPosId, rewardCallback);
        } else {
            rewardCallbacks.put(adPosId, rewardCallback);
        }
        loadRewardAd(adPosId);
    }

    /**
     * Each listener method reads the callback from the map when its event fires instead of
     * capturing it, so a callback registered later for the same id receives the event; with no
     * callback the event is dropped.
     */
    public static void showRewardAd(final String adPosId) {
        RewardAd.show(adPosId, new RewardAdShowListener() {
            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADShow(String adUnitId) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(adPosId) == null) {
                    return;
                }
                AdLoader2.rewardCallbacks.get(adPosId).onShow(adPosId);
            }

            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADClick(String adUnitId) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(adPosId) == null) {
                    return;
                }
                AdLoader2.rewardCallbacks.get(adPosId).onClick(adPosId);
            }

            @Override // com.zendeza.mediation.RewardAdShowListener
            public void onADFinish(String adUnitId, boolean isFinish) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(adPosId) == null) {
                    return;
                }
                // onFinish runs before the entry is removed, and WatchAdTimes is raised by one
                // whether or not isFinish is true, but only when a callback was present.
                AdLoader2.rewardCallbacks.get(adPosId).onFinish(adPosId, isFinish);
                AdLoader2.rewardCallbacks.remove(adPosId);
                AppPrefs.putInt("WatchAdTimes", AppPrefs.getInt("WatchAdTimes") + 1);
            }
        });
    }

    /**
     * A successful load shows the ad immediately. On error, only the code (not msg) reaches the
     * callback, and the callback is then dropped, so a later attempt must call requestRewardAd
     * again.
     */
    public static void loadRewardAd(final String adPosId) {
        AppLogger.log("======请求激励视频:" + adPosId);
        RewardAd.loadAd(adPosId, new RewardAdLoadListener() {
            @Override // com.zendeza.mediation.RewardAdLoadListener
            public void onLoaded(String adUnitId, RewardAdResponse rewardAdResponse) {
                AdLoader2.showReward(adPosId);
            }

            @Override // com.zendeza.mediation.RewardAdLoadListener
            public void onError(String code, String msg) {
                if (AdLoader2.rewardCallbacks == null || AdLoader2.rewardCallbacks.get(adPosId) == null) {
                    return;
                }
                AdLoader2.rewardCallbacks.get(adPosId).onError(adPosId, code);
                AdLoader2.rewardCallbacks.remove(adPosId);
            }
        });
    }

    public static void loadNativeAd(final String adPosId) {
        // Empties the whole cache, not only this position's entry, on every call.
        nativeAds.clear();
        // The requested width is the screen width converted to dp minus 30, and the height is
        // passed as -2.0f. Only a successful load stores anything; close, click and error events
        // are ignored.
        NativeAd.loadAd(adPosId, AdParam.create().setSize(DensityUtil.pxToDp(DensityUtil.getScreenWidth(MyApp.appContext)) - 30, -2.0f).build(), new NativerAdListener() {
            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdLoaded(String adUnitId, NativerAdResponse nativerAdResponse) {
                AdLoader2.nativeAds.put(adPosId, nativerAdResponse);
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdClosed(String adUnitId) {
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onAdClicked(String adUnitId) {
            }

            @Override // com.zendeza.mediation.NativerAdListener
            public void onError(String code, String msg) {
            }
        });
    }

    public static void loadInterstitialAd(final String adPosId) {
        // The width is the content width minus 100. On load, MainAdTimes (read with default 0) is
        // raised by one before the ad is shown; other events are ignored.
        InterstitialAd.loadAd(adPosId, AdParam.create().setSize(DensityUtil.getContentWidth(AppContext.getContext()) - 100, -2.0f).build(), new InterstitialAdListener() {
            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdLoaded(String adUnitId, InterstitialAdResponse interstitialAdResponse) {
                PrefsUtil.put(AppContext.getContext(), "MainAdTimes", Integer.valueOf(((Integer) PrefsUtil.get(AppContext.getContext(), "MainAdTimes", 0)).intValue() + 1));
                interstitialAdResponse.show();
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdClosed(String adUnitId) {
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onAdClicked(String adUnitId) {
            }

            @Override // com.zendeza.mediation.InterstitialAdListener
            public void onError(String code, String msg) {
            }
        });
    }

    /**
     * Events for one reward ad position. After onFinish or a load onError the registration is
     * removed from rewardCallbacks.
     */
    public interface RewardCallback {
        void onClick(String adPosId);

        void onError(String adPosId, String code);

        void onFinish(String adPosId, boolean isFinish);

        void onShow(String adPosId);
    }

    /**
     * Holds one callback per ad position id and is shared by every reward listener.
     */
    public static Map<String, RewardCallback> rewardCallbacks = new HashMap();

    /**
     * Native responses keyed by position id; loadNativeAd empties it each time it is called.
     */
    public static Map<String, NativerAdResponse> nativeAds = new HashMap();
}
