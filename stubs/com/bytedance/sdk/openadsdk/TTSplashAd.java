// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// A loaded splash (never delivered by this stand-in).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    void splashClickEyeAnimationFinish();

    int[] getSplashClickEyeSizeToDp();
}
