// Stand-in for the TT (ByteDance pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served.
// The ad loader: every load answers onError with "no ad" (code 20001), on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    public static final int NO_AD = 20001;
    public static final String NO_AD_MSG = "没有广告";
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        default void onFullScreenVideoCached() {
        }

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public static void answerNoAd(final ErrorListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NO_AD, NO_AD_MSG);
                }
            }
        });
    }

    /**
     * Each load here ignores its slot, where the SDK uses the slot's code id, size and count to
     * choose ads.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answerNoAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answerNoAd(listener);
    }

    /**
     * The timeout is ignored and onTimeout is never called here, unlike the SDK, which reports a
     * splash that takes longer than it to load.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answerNoAd(listener);
    }
}
