package com.zendeza.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

import mobi.melvono.base.ComponentHolder;

/**
 * TT reward video: the reward is earned when TT verifies it, and reported when the video closes.
 */
public class TTRewardAdAdapter extends BaseRewardAdapter {
    public TTRewardVideoAd rewardVideoAd;
    public boolean isReward = false;
    public boolean shown = false;

    public TTRewardAdAdapter(Context context, AdConfigBean.DspEngine dspEngine) {
        super(context, dspEngine);
    }

    @Override
    public DspType getDspType() {
        return DspType.TOUTIAO_REWARD;
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && !shown;
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdUnitId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTReward] [onError], code: " + code + ", msg: " + message);
                onADError(String.format("TTReward code[%d] msg[%s]", code, message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                shown = false;
                isReward = false;
                onADLoaded(TTRewardAdAdapter.this);
            }
        });
    }

    @Override
    public void showAd(RewardAdShowListener adShowListener) {
        if (!isReady()) {
            return;
        }
        setAdShowListener(adShowListener);
        shown = true;
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                onADShow();
            }

            @Override
            public void onAdVideoBarClick() {
                onADClick();
            }

            @Override
            public void onAdClose() {
                onADFinish(isReward);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                L.i("[TTReward] [onVideoError]");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                isReward = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        rewardVideoAd.showRewardVideoAd(ComponentHolder.getNoDisplayActivity());
    }
}
