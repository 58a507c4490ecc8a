package com.zendeza.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zendeza.mediation.RewardAdShowListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.reward.BaseRewardAdapter;

/**
 * Base of the TT reward adapters: one TT video per load, shown at most once; the subclass plays
 * it and sets isReward when the reward is earned.
 *
 * @param <A> the TT ad of the video
 */
public abstract class TTBaseRewardAdapter<A> extends BaseRewardAdapter {
    public A videoAd;
    public boolean isReward = false;
    public boolean shown = false;

    public TTBaseRewardAdapter(Context context, AdConfigBean.DspEngine dspEngine) {
        super(context, dspEngine);
    }

    @Override
    public boolean isReady() {
        return videoAd != null && !shown;
    }

    public TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * The slot of one video of this adapter's ad unit.
     */
    public AdSlot createAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(getAdUnitId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();
    }

    public void onLoadError(String tag, int code, String message) {
        L.i("[" + tag + "] [onError], code: " + code + ", msg: " + message);
        onADError(String.format("%s code[%d] msg[%s]", tag, code, message));
    }

    /**
     * A new video has loaded: not shown and not rewarded yet.
     */
    public void onVideoLoaded(A ad) {
        videoAd = ad;
        shown = false;
        isReward = false;
        onADLoaded(this);
    }

    /**
     * Marks the loaded video shown, with the listener of its playback; false when none is ready.
     */
    public boolean startShow(RewardAdShowListener adShowListener) {
        if (!isReady()) {
            return false;
        }
        setAdShowListener(adShowListener);
        shown = true;
        return true;
    }
}
