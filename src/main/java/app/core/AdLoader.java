/*
 * Loads and shows interstitial, native, reward and splash ads through a mediation SDK, and reports
 * outcomes to an AdCallback, mostly as AdResult JSON carrying a life code. loadInterstitialAd,
 * loadCachedNativeAd and loadRewardAd answer at once when the SDK or AdRegistry already holds an
 * ad for the unit. Otherwise the SDK listener reports the load result later. Interstitial showing
 * registers the callback with AdRegistry, which also gets the close event, and loadCachedNativeAd
 * stores its responses there. The static splash methods try a channel's slot ids in order, sharing
 * a one-element flag with an optional timer so that whichever ends the wait first silences the
 * other.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdListener;
import com.zendeza.mediation.InterstitialAdResponse;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.RewardAdLoadListener;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.RewardAdShowListener;

import mobi.melvono.InterstitialAd;
import mobi.melvono.NativeAd;
import mobi.melvono.RewardAd;
import mobi.melvono.SplashAd;
import mobi.melvono.base.SplashListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    public AdLoader() {

    }

    /**
     * Enum-based holder: the single AdLoader is created when the enum class is initialized, and
     * getInstance returns that manager field.
     */
    public enum SharedInstance {
        INSTANCE;
        public AdLoader manager = new AdLoader();

        public AdLoader get() {
            return manager;
        }
    }

    public static AdLoader getInstance() {
        return SharedInstance.INSTANCE.get();
    }

    /**
     * If the SDK already has an ad for unitId, the callback gets life code 2 at once and no load
     * starts; otherwise onAdLoaded reports 2 and onError reports 5. The callback is called without
     * a null check here, so it must be non-null.
     */
    public void loadInterstitialAd(String unit_id, Context context, AdCallback callback) {
        final String unitId = unit_id;
        // Final so the anonymous listener can capture it; whichever callback fires fills and
        // serializes this same instance.
        final AdResult result = new AdResult();
        if (InterstitialAd.isReady(unitId)) {
            result.setLifeCode(2);
            callback.onResult(result.toJson());
            return;
        }

        InterstitialAd.loadAd(unitId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String s, InterstitialAdResponse interstitialAdResponse) {
                result.setLifeCode(2);
                callback.onResult(result.toJson());
            }

            @Override
            public void onError(String s, String s1) {
                result.setLifeCode(5);
                callback.onResult(result.toJson());
            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {
                // Closing is not sent to the load callback; it goes to AdRegistry as event 4 with
                // the unit id, where showInterstitialAd registers callbacks under the same id.
                AdRegistry.getInstance().notifyEvent(4, unitId);
            }
        });
    }

    /**
     * placementId must be the id given to loadInterstitialAd, since isReady and show look it up.
     * The callback is registered before show so AdRegistry holds it when the ad's later events
     * arrive; with nothing ready it gets life code 5 directly and nothing is registered.
     */
    public void showInterstitialAd(Context context, AdCallback callback, String placementId, int intent) {
        //插屏广告
        AdResult result = new AdResult();
        if (InterstitialAd.isReady(placementId)) {
            AdRegistry.getInstance().registerCallback(placementId,callback);
            InterstitialAd.show(placementId);
        } else {
            result.setLifeCode(5);
            callback.onResult(result.toJson());
        }
    }

    /**
     * If AdRegistry already holds a native response for unitId, only life code 2 is reported and
     * no SDK request is made. A null callback is tolerated on every path.
     */
    public void loadCachedNativeAd(String unit_id, Context context, int width, int height, AdCallback callback) {
        final String unitId = unit_id;
        final  AdResult result = new AdResult();
        if(AdRegistry.getInstance().hasNativeAd(unitId)){
            result.setLifeCode(2);
            if (callback != null) {
                callback.onResult(result.toJson());
            }
            return;
        }

        NativeAd.loadAd(unitId, AdParam.create().setSize(width,height).build(),
                new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse nativeAdResponse) {
                        result.setLifeCode(2);
                        if (callback != null) {
                            callback.onResult(result.toJson());
                        }
                        // The callback runs before the response is stored here, and this is the
                        // only path that puts a response into AdRegistry.
                        AdRegistry.getInstance().putNativeAd(unitId,nativeAdResponse);

                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {
                        result.setLifeCode(5);
                        if (callback != null) {
                            callback.onResult(result.toJson());
                        }

                    }

                    @Override
                    public void onAdClosed(String s) {

                    }
                });
    }

    /**
     * Same pattern as the interstitial load, but using if/else instead of an early return and
     * guarding every callback call against null.
     */
    public void loadRewardAd(final String unit_id, final AdCallback callback) {
        final String unitId = unit_id;
        final AdResult result = new AdResult();
        if (RewardAd.isReady(unitId)) {
            result.setLifeCode(2);
            if (callback != null) {
                callback.onResult(result.toJson());
            }
        } else {
            RewardAd.loadAd(unitId, new RewardAdLoadListener() {

                @Override
                public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                    result.setLifeCode(2);
                    if (callback != null) {
                        callback.onResult(result.toJson());
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    result.setLifeCode(5);
                    if (callback != null) {
                        callback.onResult(result.toJson());
                    }
                }
            });
        }
    }

    /**
     * The result depends on mode: 0 sends the plain string "finish", 1 sends JSON with life code
     * 7, and any other mode sends nothing when the ad finishes. The dialog, if given, is dismissed
     * afterwards in every mode. With no ad ready the callback gets life code 5 and the dialog is
     * left open.
     */
    public void showRewardAd(String unit_id, final Dialog dialog, final AdCallback
        callback, final int mode) {
        AdResult result = new AdResult();
        String unitId = unit_id;
        if (RewardAd.isReady(unitId)) {
            RewardAd.show(unitId, new RewardAdShowListener() {
                @Override
                public void onADShow(String s) {
                }

                @Override
                public void onADClick(String s) {
                }

                @Override
                public void onADFinish(String s, boolean isFinish) {
                    if (mode == 0) {
                        if (callback != null) {
                            callback.onResult("finish");
                        }
                    } else if (mode == 1) {
                        result.setLifeCode(7);
                        callback.onResult(result.toJson());
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            });

        } else {
            result.setLifeCode(5);
            if (callback != null) {
                callback.onResult(result.toJson());
            }
        }
    }



    /**
     * There is no cache check and nothing is stored: the loaded ad is drawn straight into the
     * container held by AdViewHolder. Success goes to AdRegistry through notifyShown, not to
     * callback, which hears only errors (life code 5).
     */
    public void loadNativeAd(String unit_id,Context context, int width,int height, AdCallback callback) {
        final String unitId = unit_id;
        final AdResult result = new AdResult();
        NativeAd.loadAd(unitId, AdParam.create().setSize(width,height).build(),
                new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse nativeAdResponse) {
                        ViewGroup mAdViewGroup = AdViewHolder.getInstance().getAdContainer();

                        if(mAdViewGroup!=null){
                            mAdViewGroup.setVisibility(View.VISIBLE);
                            mAdViewGroup.removeAllViews();
                            nativeAdResponse.show(mAdViewGroup);
                        }
                        // Called even when no container was available and nothing was drawn.
                        AdRegistry.getInstance().notifyShown(unitId);
                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {
                        result.setLifeCode(5);
                        if (callback != null) {
                            callback.onResult(result.toJson());
                        }
                    }

                    @Override
                    public void onAdClosed(String s) {

                    }
                });



    }


    /**
     * Channels with their own cold-start splash flow, for new and for returning users.
     */
    public static final Map<String, ChannelAdConfig> newUserAds = new HashMap<>();
    public static final Map<String, ChannelAdConfig> oldUserAds = new HashMap<>();
    /**
     * Channels with a splash slot of their own for warm starts.
     */
    public static final Map<String, AdSlot> slots = new HashMap<>();

    /**
     * Splash of a channel's own flow: each slot code is tried in turn until one shows; the
     * listener hears the error of the last one when none does. type is the start kind (1 cold,
     * 2 warm) the reports carry; timeout (ms, 0 for none) ends the wait with an error.
     */
    public static void loadAd(final int type, final Activity activity, final int timeout, final ChannelAdConfig config,
                              final ViewGroup container, final SplashListener listener) {
        // An empty slot list fails at once with the NOADFLOW code and message, before any timer is
        // posted.
        final List<String> slotIds = config.getSlotIds();
        if (slotIds.isEmpty()) {
            listener.onError(String.valueOf(AdErrorType.NOADFLOW.getCode()), AdErrorType.NOADFLOW.getMessage());
            return;
        }
        // One-element array used as a mutable flag shared by the timer and every listener in the
        // chain. It turns true when a slot shows, when the last slot fails or when the timeout
        // fires.
        final boolean[] ended = new boolean[1];
        if (timeout > 0) {
            // The timer is not cancelled; after a success it still runs and finds ended set.
            // Example: timeout 3000, type 1 and no slot shown by then gives onError("-2", "splash
            // timeout 3000ms, type 1").
            UiThread2.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ended[0]) {
                        ended[0] = true;
                        listener.onError("-2", "splash timeout " + timeout + "ms, type " + type);
                    }
                }
            }, timeout);
        }
        loadChannelSlot(activity, slotIds, 0, container, listener, ended);
    }

    /**
     * Tries slotIds[index], and on failure recurses with index + 1; index must lie within the
     * list. Click, dismiss and show are passed on to listener.
     */
    public static void loadChannelSlot(final Activity activity, final List<String> slotIds, final int index,
                                       final ViewGroup container, final SplashListener listener, final boolean[] ended) {
        SplashAd.loadAdMutSyn(container, slotIds.get(index), new SplashListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }

            @Override
            public void onAdLoadedAndShow() {
                // Ends the flow so a later timeout or error stays silent.
                ended[0] = true;
                listener.onAdLoadedAndShow();
            }

            @Override
            public void onError(String code, String msg) {
                // Errors that arrive after the flow ended, or once the activity is destroyed, are
                // dropped and no further slot is tried.
                if (ended[0] || ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                // Example with ids [a, b, c]: a fails so b is tried, b fails so c is tried, and
                // when c fails its own code and message reach the listener.
                if (index + 1 < slotIds.size()) {
                    loadChannelSlot(activity, slotIds, index + 1, container, listener, ended);
                } else {
                    ended[0] = true;
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Warm-start splash of a channel's own slot, shown in container.
     */
    public static void show(int type, Activity activity, int timeout, AdSlot slot, ViewGroup container, SplashListener listener) {
        // Wraps the single slot id in a ChannelAdConfig, so only one slot is tried, under the same
        // timeout rules.
        loadAd(type, activity, timeout, new ChannelAdConfig(slot.getSlotId()), container, listener);
    }
}
