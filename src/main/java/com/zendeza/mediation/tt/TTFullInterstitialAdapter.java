/*
 * Loads and shows a full-screen video ad from the TT ad SDK as an interstitial. loadAd builds an
 * ad slot and asks the SDK for an ad; the SDK callback either reports an error or stores the ad in
 * mttFullInterstitialVideoAd and reports it loaded. show later uses that stored ad, wiring its
 * interaction callbacks to the inherited show, click and finish hooks before displaying it.
 * getExpirationTimestamp also reads the stored ad, so both it and show do nothing useful until a
 * load has succeeded.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.inter.TempInterstitialAdapter;

import mobi.melvono.base.ComponentHolder;

public class TTFullInterstitialAdapter extends TempInterstitialAdapter {
    /**
     * Set only by the load callback; it stays null until an ad arrives, and a later successful
     * load replaces it.
     */
    public TTFullScreenVideoAd mttFullInterstitialVideoAd;

    public TTFullInterstitialAdapter(Context context, AdConfigBean.DspEngine engine, DspType dspType) {
        super(context, engine, dspType);
    }

    @Override
    public String getExpirationTimestamp() {
        // Returns the SDK expiry value as a decimal string, or an empty string while no ad has
        // loaded.
        return mttFullInterstitialVideoAd != null ? mttFullInterstitialVideoAd.getExpirationTimestamp() + "" : "";
    }

    @Override
    public void loadAd() {
        // A new native loader is created from the adapter's context on every load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);


        // Download type is 0 only when adParam exists and its down type is 0; a null adParam or
        // any other value gives 1. The express size is a fixed 500 by 500.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setExpressViewAcceptedSize(500, 500)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();

        //请求全屏视频广告
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTFullInterstitial] [onError], code: " + code + ", msg: " + message);
                // The SDK error code and message are folded into one string for the inherited
                // error hook.
                onADError(String.format("TTFullInterstitial code[%d] msg[%s]", code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                L.i("Callback --> onFullScreenVideoAdLoad");
                // The ad is stored before onAdLoaded is called, so show can find it as soon as the
                // load is reported.
                mttFullInterstitialVideoAd = ad;

                // The download listener only logs download progress and changes no adapter state.
                mttFullInterstitialVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        L.i("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        L.i("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        L.i("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        L.i("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });

                // Loaded is reported here, on the load callback, not on either cached callback
                // below.
                onAdLoaded(TTFullInterstitialAdapter.this);

            }

            @Override
            public void onFullScreenVideoCached() {
                // Cache notifications only log.
                L.i("Callback --> onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                L.i("Callback --> onFullScreenVideoCached ttFullScreenVideoAd");

            }

        });
    }

    @Override
    public void show() {
        // Without a loaded ad, show does nothing and reports nothing.
        if (mttFullInterstitialVideoAd != null) {
            // The interaction listener is attached before showFullScreenVideoAd so the first show
            // callback already reaches onADShow.
            mttFullInterstitialVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    L.i("Callback --> FullVideoAd show");
                    onADShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    L.i("Callback --> FullVideoAd bar click");
                    onADClick();
                }

                @Override
                public void onAdClose() {
                    L.i("Callback --> FullVideoAd close");
                    // Closing is the only event that reports finish, with true; completing or
                    // skipping the video only logs.
                    onADFinish(true);
                }

                @Override
                public void onVideoComplete() {
                    L.i("Callback --> FullVideoAd complete");

                }

                @Override
                public void onSkippedVideo() {
                    L.i("Callback --> FullVideoAd skipped");

                }
            });
            // The ad is shown on the activity returned by ComponentHolder.getNoDisplayActivity
            // rather than on the adapter's context.
            mttFullInterstitialVideoAd.showFullScreenVideoAd(ComponentHolder.getNoDisplayActivity());
        }
    }
}
