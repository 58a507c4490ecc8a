/*
 * Serves a reward with a TT full-screen video. Load and show follow the shared TT reward flow, and
 * the reward flag is set by how playback ends rather than by a verify callback.
 */
package com.zendeza.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import mobi.melvono.base.ComponentHolder;

/**
 * Reward served by a TT full-screen video: the reward is earned by watching to the end (a skipped
 * video earns nothing).
 */
public class TTRewardByFullVideoAdapter extends TTBaseRewardAdapter<TTFullScreenVideoAd> {
    /**
     * Passed in by the caller, so one class can stand for several reward types.
     */
    public final DspType dspType;

    public TTRewardByFullVideoAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine);
        this.dspType = dspType;
    }

    @Override
    public DspType getDspType() {
        return dspType;
    }

    @Override
    public void loadAd() {
        createAdNative().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadError("TTRewardByFullVideo", code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                onVideoLoaded(ad);
            }
        });
    }

    @Override
    public void showAd(RewardAdShowListener adShowListener) {
        // Nothing plays unless an unshown video is loaded.
        if (!startShow(adShowListener)) {
            return;
        }
        videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                // Reports true only when the video completed and was not skipped afterwards; for
                // example, a skip followed by a close reports false.
                onADFinish(isReward);
            }

            @Override
            public void onVideoComplete() {
                // Completion grants the reward, and a later onSkippedVideo would clear it again.
                isReward = true;
            }

            @Override
            public void onSkippedVideo() {
                isReward = false;
            }
        });
        videoAd.showFullScreenVideoAd(ComponentHolder.getNoDisplayActivity());
    }
}
