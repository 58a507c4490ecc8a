/*
 * Loads a TT splash sized to the full screen with a 3.5 second limit and reports the result to the
 * load listener. On show it puts the splash view into the container and wires up the click, show,
 * skip and time-over callbacks. Skip and time-over both end the splash through finishSplash. At
 * the end of show, the splash, its view and the container are passed to initSplashClickEyeData.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

/**
 * TT splash: loads the splash, shows its view in the container, ends on skip or time over, and
 * can shrink into an eye view afterwards.
 */
public class TTSplashAdAdapter extends SplashEyesAdapter {
    /**
     * Load limit in milliseconds, passed to loadSplashAd as its timeout.
     */
    public static final int LOAD_TIMEOUT_MS = 3500;
    public TTSplashAd splashAd;

    public TTSplashAdAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        float density = context.getResources().getDisplayMetrics().density;
        // Image size is in pixels and express size in dp: a 1080 x 2340 screen at density 3 asks
        // for 1080 x 2340 px and 360 x 780 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels)
                .setExpressViewAcceptedSize(context.getResources().getDisplayMetrics().widthPixels / density,
                        context.getResources().getDisplayMetrics().heightPixels / density)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTSplash] [onError], code: " + code + ", msg: " + message);
                // Load errors also go to the business listener with the code and message; a
                // timeout goes only to the load listener.
                if (splashBizListener != null) {
                    splashBizListener.onError(adUnitId, code + ":" + message);
                }
                onADError(String.format("TTSplash code[%d] msg[%s]", code, message));
            }

            @Override
            public void onTimeout() {
                L.i("[TTSplash] [onTimeout]");
                onADError("TTSplash timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                L.i("[TTSplash] [onSplashAdLoad]");
                splashAd = ad;
                onAdLoaded(TTSplashAdAdapter.this);
            }
        }, LOAD_TIMEOUT_MS);
    }

    @Override
    public void show(ViewGroup container) {
        // Records the container before the checks, so it is kept even when nothing is shown.
        super.show(container);
        if (splashAd == null || container == null) {
            return;
        }
        View splashView = splashAd.getSplashView();
        if (splashView == null) {
            return;
        }
        // Clears the container and detaches the view from any old parent before adding it, since a
        // view that still has a parent cannot be added.
        container.removeAllViews();
        UIUtils.removeFromParent(splashView);
        container.addView(splashView);
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (splashBizListener != null) {
                    splashBizListener.onADClick(adUnitId, view);
                }
                onADClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                // The adapter's show event fires before the business listener hears of the
                // impression.
                onADShow();
                if (splashBizListener != null) {
                    splashBizListener.onShow(adUnitId);
                }
            }

            @Override
            public void onAdSkip() {
                finishSplash();
            }

            @Override
            public void onAdTimeOver() {
                finishSplash();
            }
        });
        initSplashClickEyeData(splashAd, splashView, container);
    }

    public void finishSplash() {
        // Tells the business listener first, then ends the adapter through finish.
        if (splashBizListener != null) {
            splashBizListener.onFinshDone(adUnitId);
        }
        finish();
    }
}
