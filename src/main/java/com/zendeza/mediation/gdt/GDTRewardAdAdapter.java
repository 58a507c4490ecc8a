/*
 * Wraps the GDT express rewarded-video ad for the mediation layer. loadAd checks the app key,
 * resets the per-load flags, then creates a new ExpressRewardVideoAD whose listener forwards SDK
 * events to the base class and starts loading. isLoaded and isReward are shared between that
 * listener and the public methods. isReady needs a loaded ad that has not been shown, showAd acts
 * only in that state, and onClose reports whether onReward fired.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

import java.util.Map;

import mobi.melvono.base.ComponentHolder;

/**
 * 激励视频
 */
public class GDTRewardAdAdapter extends BaseRewardAdapter {

    public static final String TAG = "GDTRewardAdAdapter";

    public ExpressRewardVideoAD rewardVideoAD;

    /**
     * isReward is set by onReward and passed to onADFinish on close. It is reset when a new
     * load starts on the same instance.
     */
    public boolean isReward = false;
    /**
     * isLoaded is set once the ad loads and is reset when a new load starts.
     */
    public boolean isLoaded = false;

    public GDTRewardAdAdapter(Context context, AdConfigBean.DspEngine dspAdEngine) {
        super(context, dspAdEngine);
    }

    @Override
    public DspType getDspType() {
        return DspType.GUANGDIANTONG_REWARD;
    }

    @Override
    public boolean isReady() {
        // Ready needs all three conditions: an ad object exists, onAdLoaded has set isLoaded, and
        // the SDK reports it unshown. As a result, each load can be shown at most once.
        return rewardVideoAD != null && isLoaded && !rewardVideoAD.hasShown();
    }

    @Override
    public void loadAd() {
        GDTPlatformInitManager platformInitialized = (GDTPlatformInitManager) getPlatformInitialized();
        String appKey = platformInitialized.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            onADError("Not Initialized");
            return;
        }

        // Both flags are reset before the new ad object replaces the old one, so a reward or load
        // state from an earlier ad cannot carry over into this load.
        isLoaded = false;
        isReward = false;
        rewardVideoAD = new ExpressRewardVideoAD(ComponentHolder.getContext(), getAdEngineConfig().getAdUnitId(), new ExpressRewardVideoAdListener() {

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "===expressReward=======onAdLoaded======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onADLoad");
                isLoaded = true;
                onADLoaded(GDTRewardAdAdapter.this);
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "===expressReward=======onVideoComplete======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onVideoComplete");
            }

            @Override
            public void onClick() {
                Log.e(TAG, "===expressReward=======onClick======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onADClick");
                onADClick();
            }

            @Override
            public void onExpose() {
                Log.e(TAG, "===expressReward=======onExpose======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onADExpose");
                onADShow();
            }

            @Override
            public void onClose() {
                Log.e(TAG, "===expressReward=======onClose======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onADClose");
                // Passes true only if onReward arrived during this load; a user who closes before
                // earning the reward yields false.
                onADFinish(isReward);
            }

            @Override
            public void onError(AdError adError) {
                Log.e(TAG, "===expressReward=======onError======adUnitId:" + getAdEngineConfig().getAdUnitId() + ",onError=" + adError.getErrorMsg());
                int errorCode = adError.getErrorCode();
                String errorMsg = adError.getErrorMsg();

                L.i("[GDTReward] [onError], code: "
                        + errorCode + ", msg: " + errorMsg);

                // The error is formatted for the base class; for example, code 12 with message "x"
                // becomes "GDTReward code[12] msg[x]".
                onADError(String.format("GDTReward code[%d] msg[%s]", errorCode, errorMsg));
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG, "===expressReward=======onVideoCached======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onVideoCached");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.e(TAG, "===expressReward=======onReward======adUnitId:" + getAdEngineConfig().getAdUnitId() + ",onReward=" + map.size());
                L.d("GDTReward, onReward");
                // Only sets the flag; the reward is reported later, when onClose passes it to
                // onADFinish.
                isReward = true;
            }

            @Override
            public void onShow() {
                Log.e(TAG, "===expressReward=======onShow======adUnitId:" + getAdEngineConfig().getAdUnitId());
                L.d("GDTReward, onADShow");
            }
        });
        rewardVideoAD.loadAD();

    }

    @Override
    public void showAd(RewardAdShowListener adShowListener) {
        Log.e(TAG, "===expressReward=======showAd======adUnitId:" + getAdEngineConfig().getAdUnitId() + ",showAd=isReward" + isReady());
        // When the ad is not ready the call does nothing, the listener is not stored and the
        // caller gets no callback.
        if (isReady()) {
            setAdShowListener(adShowListener);

            rewardVideoAD.showAD(null);
        }
    }
}
