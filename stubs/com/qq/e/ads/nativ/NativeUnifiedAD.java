// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Native ad loader: every load answers onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class NativeUnifiedAD {
    public final String posId;
    public final NativeADUnifiedListener listener;
    public int maxVideoDuration;
    public int videoPlayPolicy;
    public int videoADContainerRender;
    public DownAPPConfirmPolicy policy = DownAPPConfirmPolicy.Default;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }

    /**
     * Unlike the SDK, which requests ads from its servers, this ignores the count and the settings
     * above and only posts onNoAD to the main thread.
     */
    public void loadData(int count) {
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }
}
