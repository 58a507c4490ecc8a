package app.core;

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

public class AdLoader {
    public AdLoader() {

    }

    /**
     * Enum holder gives one lazily created, thread-safe AdLoader.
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

    public void loadInterstitialAd(String unit_id, Context context, AdCallback callback) {
        final String unitId = unit_id;
        final AdResult result = new AdResult();
        // An already-ready ad reports status 2 at once without starting another load.
        if (InterstitialAd.isReady(unitId)) {
            result.setStatus(2);
            callback.onResult(result.getResult());
            return;
        }

        InterstitialAd.loadAd(unitId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String s, InterstitialAdResponse interstitialAdResponse) {
                result.setStatus(2);
                callback.onResult(result.getResult());
            }

            @Override
            public void onError(String s, String s1) {
                result.setStatus(5);
                callback.onResult(result.getResult());
            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {
                // Close is routed through the registry, since the load callback is not the one
                // tied to the show.
                AdRegistry.getInstance().notifyEvent(4, unitId);
            }
        });
    }

    public void showInterstitialAd(Context context, AdCallback callback, String placementId, int intent) {
        //插屏广告
        AdResult result = new AdResult();
        if (InterstitialAd.isReady(placementId)) {
            // The callback is registered before show so the close event can reach it.
            AdRegistry.getInstance().registerCallback(placementId,callback);
            InterstitialAd.show(placementId);
        } else {
            result.setStatus(5);
            callback.onResult(result.getResult());
        }
    }

    /**
     * Unlike the other load methods, callback may be null here.
     */
    public void loadCachedNativeAd(String unit_id, Context context, int width, int height, AdCallback callback) {
        final String unitId = unit_id;
        final  AdResult result = new AdResult();
        if(AdRegistry.getInstance().hasNativeAd(unitId)){
            result.setStatus(2);
            if (callback != null) {
                callback.onResult(result.getResult());
            }
            return;
        }

        NativeAd.loadAd(unitId, AdParam.create().setSize(width,height).build(),
                new NativerAdListener() {
                    @Override
                    public void onAdLoaded(String s, NativerAdResponse nativeAdResponse) {
                        result.setStatus(2);
                        if (callback != null) {
                            callback.onResult(result.getResult());
                        }
                        // The response is stored only after the callback runs, so a callback
                        // checking the registry right away will not find it yet.
                        AdRegistry.getInstance().putNativeAd(unitId,nativeAdResponse);

                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {
                        result.setStatus(5);
                        if (callback != null) {
                            callback.onResult(result.getResult());
                        }

                    }

                    @Override
                    public void onAdClosed(String s) {

                    }
                });
    }

    /**
     * Status 2 means loaded or ready and 5 means failed, matching the interstitial path.
     */
    public void loadRewardAd(final String unit_id, final AdCallback callback) {
        final String unitId = unit_id;
        final AdResult result = new AdResult();
        if (RewardAd.isReady(unitId)) {
            result.setStatus(2);
            if (callback != null) {
                callback.onResult(result.getResult());
            }
        } else {
            RewardAd.loadAd(unitId, new RewardAdLoadListener() {

                @Override
                public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                    result.setStatus(2);
                    if (callback != null) {
                        callback.onResult(result.getResult());
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    result.setStatus(5);
                    if (callback != null) {
                        callback.onResult(result.getResult());
                    }
                }
            });
        }
    }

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

                // mode 0 sends the literal "finish"; mode 1 sends status 7 without a null check on
                // callback; other modes send nothing but still dismiss the dialog.
                @Override
                public void onADFinish(String s, boolean isFinish) {
                    if (mode == 0) {
                        if (callback != null) {
                            callback.onResult("finish");
                        }
                    } else if (mode == 1) {
                        result.setStatus(7);
                        callback.onResult(result.getResult());
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            });

        } else {
            result.setStatus(5);
            if (callback != null) {
                callback.onResult(result.getResult());
            }
        }
    }



    /**
     * Shows the ad in the shared container as soon as it loads; success reaches the callback only
     * through notifyShown, not onResult.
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
                            // Old views are cleared so only one ad sits in the container.
                            mAdViewGroup.removeAllViews();
                            nativeAdResponse.show(mAdViewGroup);
                        }
                        AdRegistry.getInstance().notifyShown(unitId);
                    }

                    @Override
                    public void onAdClicked(String s) {

                    }

                    @Override
                    public void onError(String s, String s1) {
                        result.setStatus(5);
                        if (callback != null) {
                            callback.onResult(result.getResult());
                        }
                    }

                    @Override
                    public void onAdClosed(String s) {

                    }
                });



    }

}
