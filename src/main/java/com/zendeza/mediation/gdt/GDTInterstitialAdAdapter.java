/*
 * Loads and shows a standard interstitial ad through the SDK's UnifiedInterstitialAD. Its listener
 * relays receive, no-ad, exposure, click and close events to onAdLoaded, onADError, onADShow,
 * onADClick and onADFinish(false); the remaining events are only logged. loadAd stores the SDK
 * object in interstitialAd, and show displays it once loading has created it.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.inter.InterstitialAdapter;

import mobi.melvono.base.ComponentHolder;

public class GDTInterstitialAdAdapter extends InterstitialAdapter {

    /**
     * Replaced on every load that passes the app-key check; show uses the latest instance.
     */
    public UnifiedInterstitialAD interstitialAd;

    public GDTInterstitialAdAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        // 没有初始化 错误回调
        if (TextUtils.isEmpty(((GDTPlatformInitManager) getPlatformInitialized()).getAppKey())) {
            // An empty app key ends the load with an immediate error and no SDK request.
            onADError("Not Initialized");
            return;
        }

        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                L.i("[GDTInterstitialAd] [onADReceive]");
                // The ad counts as loaded on receipt; onVideoCached below only logs.
                onAdLoaded(GDTInterstitialAdAdapter.this);
            }

            @Override
            public void onVideoCached() {
                L.i("[GDTInterstitialAd] [onVideoCached]");
            }

            @Override
            public void onNoAD(AdError adError) {
                final int errorCode = adError.getErrorCode();
                final String errorMsg = adError.getErrorMsg();
                L.i("[GDTInterstitialAd] [onNoAD], code: " + errorCode + ", msg: " + errorMsg);
                // The SDK code and message are folded into one string, because onADError here
                // takes a single message.
                onADError(String.format("GDTInterstitialAd code[%d] msg[%s]", errorCode, errorMsg));
            }

            @Override
            public void onADOpened() {
                L.i("[GDTInterstitialAd] [onADOpened]");
            }

            @Override
            public void onADExposure() {
                L.i("[GDTInterstitialAd] [onADExposure]");
                onADShow();
            }

            @Override
            public void onADClosed() {
                L.i("[GDTInterstitialAd] [onADClosed]");
                // Closing always reports false to onADFinish, matching the full-screen video
                // adapter.
                onADFinish(false);
            }

            @Override
            public void onADLeftApplication() {
                L.i("[GDTInterstitialAd] [onADLeftApplication]");
            }

            @Override
            public void onADClicked() {
                L.i("[GDTInterstitialAd] [onADClicked]");
                onADClick();
            }
        };
        interstitialAd = new UnifiedInterstitialAD(ComponentHolder.getNoDisplayActivity(), adUnitId, adListener);
        // This is the plain interstitial request, paired with the plain show() below rather than
        // the full-screen variants.
        interstitialAd.loadAD();
    }

    @Override
    public void show() {
        // Does nothing if no ad object was created.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}
