/*
 * Loads and shows a TT SDK full-screen video ad, sizing the request to the screen width. loadAd
 * measures the display, builds an ad slot and requests one ad; its callback stores the ad in
 * ttFullScreenVideoAd and reports it loaded, or passes on the SDK error. show and
 * getExpirationTimestamp both read that stored ad, so they only act after a successful load.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.inter.TempInterstitialAdapter;

import mobi.melvono.base.ComponentHolder;

/**
 * 全屏视频广告adapter
 */
public class TTFullVideoAdapter extends TempInterstitialAdapter {
    /**
     * Null until the load callback sets it; a later load replaces it.
     */
    public TTFullScreenVideoAd ttFullScreenVideoAd;

    public TTFullVideoAdapter(Context context, AdConfigBean.DspEngine engine, DspType dspType) {
        super(context, engine, dspType);
    }

    @Override
    public void loadAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        float density = context.getResources().getDisplayMetrics().density;

        // Converts the display width from pixels to dp, rounding to nearest: 1080 px at density
        // 3.0 gives (int) 360.5, so 360.
        int width = (int) (display.getWidth() / density + 0.5f);

        // The express width is the screen width in dp minus 24, so 336 for the example above, with
        // height 0. Download type is 0 only when adParam exists with down type 0, otherwise 1.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width - 24, 0)
                .setImageAcceptedSize(640, 320)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();

        //请求全屏视频广告
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTFullVideo] [onError], code: " + code + ", msg: " + message);
                onADError(String.format("TTFullVideoAdapter code[%d] msg[%s]", code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                L.i("[TTFullVideo] [onFullScreenVideoAdLoad]");
                // Qualified with the outer this because the parameter shadows the field; the ad is
                // stored before onAdLoaded so show can use it at once.
                TTFullVideoAdapter.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                onAdLoaded(TTFullVideoAdapter.this);
            }

            @Override
            public void onFullScreenVideoCached() {
                // Cached callbacks only log; load success was already reported when the ad
                // arrived.
                L.i("[TTFullVideo] [onFullScreenVideoCached]");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                L.i("[TTFullVideo] [onFullScreenVideoCached] ttFullScreenVideoAd");
            }

        });
    }

    @Override
    public void show() {
        // With no loaded ad, show is a no-op.
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    L.i("[TTFullVideo] [onAdShow]");
                    onADShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    L.i("[TTFullVideo] [onAdVideoBarClick]");
                    onADClick();
                }

                @Override
                public void onAdClose() {
                    L.i("[TTFullVideo] [onAdClose]");
                    // Close is the only event that reports finish; complete and skip only log.
                    onADFinish(true);
                }

                @Override
                public void onVideoComplete() {
                    L.i("[TTFullVideo] [onVideoComplete]");
                }

                @Override
                public void onSkippedVideo() {
                    L.i("[TTFullVideo] [onSkippedVideo]");
                }
            });
            // The listener is set first, then the ad is shown on ComponentHolder's no-display
            // activity.
            ttFullScreenVideoAd.showFullScreenVideoAd(ComponentHolder.getNoDisplayActivity());
        }
    }

    @Override
    public String getExpirationTimestamp() {
        // Expiry as a decimal string, or an empty string before any load.
        return ttFullScreenVideoAd != null ? ttFullScreenVideoAd.getExpirationTimestamp() + "" : "";
    }
}
