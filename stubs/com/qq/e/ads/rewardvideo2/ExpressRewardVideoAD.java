// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Reward video: every load answers onError with "no ad"; nothing is ever shown.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class ExpressRewardVideoAD {
    public final String posId;
    public final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdError.noAd());
                }
            }
        });
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD(Activity activity) {
    }
}
