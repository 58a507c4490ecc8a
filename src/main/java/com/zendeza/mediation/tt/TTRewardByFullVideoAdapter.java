package com.zendeza.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

import mobi.melvono.base.ComponentHolder;

/**
 * Reward served by a TT full-screen video: the reward is earned by watching to the end (a skipped
 * video earns nothing).
 */
public class TTRewardByFullVideoAdapter extends BaseRewardAdapter {
    public final DspType dspType;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public boolean isReward = false;
    public boolean shown = false;

    public TTRewardByFullVideoAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine);
        this.dspType = dspType;
    }

    @Override
    public DspType getDspType() {
        return dspType;
    }

    @Override
    public boolean isReady() {
        return fullScreenVideoAd != null && !shown;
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
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTRewardByFullVideo] [onError], code: " + code + ", msg: " + message);
                onADError(String.format("TTRewardByFullVideo code[%d] msg[%s]", code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                shown = false;
                isReward = false;
                onADLoaded(TTRewardByFullVideoAdapter.this);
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
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                isReward = true;
            }

            @Override
            public void onSkippedVideo() {
                isReward = false;
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(ComponentHolder.getNoDisplayActivity());
    }
}
