/*
 * Loads a TT reward video and, when it is shown, maps its playback callbacks onto the show events.
 * The reward flag comes only from TT's verify callback and is reported as the finish result when
 * the video closes.
 */
package com.zendeza.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import mobi.melvono.base.ComponentHolder;

/**
 * TT reward video: the reward is earned when TT verifies it, and reported when the video closes.
 */
public class TTRewardAdAdapter extends TTBaseRewardAdapter<TTRewardVideoAd> {
    public TTRewardAdAdapter(Context context, AdConfigBean.DspEngine dspEngine) {
        super(context, dspEngine);
    }

    @Override
    public DspType getDspType() {
        return DspType.TOUTIAO_REWARD;
    }

    @Override
    public void loadAd() {
        // Errors and the loaded video go through the base class helpers, which store the video and
        // reset the shown and reward flags.
        createAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadError("TTReward", code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                onVideoLoaded(ad);
            }
        });
    }

    @Override
    public void showAd(RewardAdShowListener adShowListener) {
        // Returns without playing when no unshown video is loaded.
        if (!startShow(adShowListener)) {
            return;
        }
        videoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                // Reports whatever onRewardVerify last set; a close before verification reports
                // false, the value set at load.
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
                // A failed verification sets false, so it can also clear an earlier true.
                isReward = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // Played on the activity ComponentHolder supplies, not on one passed in by the caller.
        videoAd.showRewardVideoAd(ComponentHolder.getNoDisplayActivity());
    }
}
