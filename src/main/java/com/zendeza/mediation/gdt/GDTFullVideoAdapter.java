/*
 * Loads and shows a full-screen interstitial video ad through the SDK's UnifiedInterstitialAD. Its
 * listener events map onto the InterstitialAdapter callbacks: receive goes to onAdLoaded, no-ad to
 * onADError, exposure to onADShow, click to onADClick, and close to onADFinish(false). loadAd
 * keeps the SDK object in interstitialAd so that a later show call can display it on the holder's
 * activity.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.inter.InterstitialAdapter;

import mobi.melvono.base.ComponentHolder;

public class GDTFullVideoAdapter extends InterstitialAdapter {

    /**
     * Replaced by each loadAd call that passes the app-key check; show always uses the most recent
     * one.
     */
    public UnifiedInterstitialAD interstitialAd;

    public GDTFullVideoAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        // 没有初始化 错误回调
        if (TextUtils.isEmpty(((GDTPlatformInitManager) getPlatformInitialized()).getAppKey())) {
            // Without an app key the failure is reported immediately and interstitialAd keeps its
            // previous value.
            onADError("Not Initialized");
            return;
        }

        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                L.i("[GDTFullVideoAd] [onADReceive]");
                // Load success is reported when the ad is received, not when onVideoCached fires,
                // which only logs.
                onAdLoaded(GDTFullVideoAdapter.this);
            }

            @Override
            public void onVideoCached() {
                L.i("[GDTFullVideoAd] [onVideoCached]");
            }

            @Override
            public void onNoAD(AdError adError) {
                final int errorCode = adError.getErrorCode();
                final String errorMsg = adError.getErrorMsg();
                L.i("[GDTFullVideoAd] [onNoAD], code: " + errorCode + ", msg: " + errorMsg);
                onADError(String.format("GDTFullVideoAd code[%d] msg[%s]", errorCode, errorMsg));
            }

            @Override
            public void onADOpened() {
                L.i("[GDTFullVideoAd] [onADOpened]");
            }

            @Override
            public void onADExposure() {
                L.i("[GDTFullVideoAd] [onADExposure]");
                onADShow();
            }

            @Override
            public void onADClosed() {
                L.i("[GDTFullVideoAd] [onADClosed]");
                // Closing always passes false to onADFinish, the same value the plain interstitial
                // adapter passes.
                onADFinish(false);
            }

            @Override
            public void onADLeftApplication() {
                L.i("[GDTFullVideoAd] [onADLeftApplication]");
            }

            @Override
            public void onADClicked() {
                L.i("[GDTFullVideoAd] [onADClicked]");
                onADClick();
            }
        };
        //创建全屏插页广告
        interstitialAd = new UnifiedInterstitialAD(ComponentHolder.getNoDisplayActivity(), adUnitId, adListener);
        //统一将全屏广告的参数配置到VideoOption中传入
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .build();
        //设置该广告的视频参数
        interstitialAd.setVideoOption(option);
        //加载广告
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void show() {
        // Does nothing if loadAd never created the ad; the full-screen show matches the
        // loadFullScreenAD request made in loadAd.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(ComponentHolder.getNoDisplayActivity());
        }
    }
}
