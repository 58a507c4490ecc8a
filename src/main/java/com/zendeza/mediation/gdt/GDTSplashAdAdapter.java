/*
 * Loads a GDT splash ad and shows it at once in the parent view group supplied by
 * SplashAdController. SDK events go both to the SplashAdapter base callbacks and to an optional
 * splashBizListener. loadAd checks the app key, takes an optional skip view from adParam, builds
 * the listener, then creates the SplashAD and calls fetchAndShowIn, so loading and display happen
 * in one call. The listener updates the shared state: isClick and mDownLoadUrl on click, isDisMiss
 * so that finishing is reported once, and isGdtFullError on load and on no-ad.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zendeza.med.internal.splash.SplashBizListener;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.splash.SplashAdapter;

import java.util.Locale;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.mediation.SplashAdController;

public class GDTSplashAdAdapter extends SplashAdapter {

    public boolean isClick;
    public boolean isDisMiss;
    /**
     * Filled from the ad's "clickUrl" extra when the user clicks, and stays empty if the extra is
     * absent; the value is cast to String.
     */
    public String mDownLoadUrl = "";
    public SplashAD splashAD;
    public TextView skipView;

    public GDTSplashAdAdapter(Context context, AdConfigBean.DspEngine dspAdEngine,
                              DspType dsp) {
        super(context, dspAdEngine, dsp);
    }

    @Override
    public void loadAd() {
        GDTPlatformInitManager platformInitialized = (GDTPlatformInitManager) getPlatformInitialized();
        String appKey = platformInitialized.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            onADError("Not Initialized");
            return;
        }
        skipView = adParam == null ? null : ((AdParam) adParam).getSkipView();

        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADClicked() {
                // Reads the field once into a local, so the null check and the call use the same
                // reference.
                SplashBizListener bizListener = splashBizListener;
                if (bizListener != null) {
                    bizListener.onADClick(adUnitId, null);
                }

                L.d("[GDTSplash] onAdClick");
                isClick = true;
                onADClick();
                if (splashAD != null && splashAD.getExt() != null) {
                    Object clickUrl = splashAD.getExt().get("clickUrl");
                    if (clickUrl != null) {
                        mDownLoadUrl = (String) clickUrl;
                    }
                }
            }

            @Override
            public void onADDismissed() {
                // The biz listener hears every dismiss, while the isDisMiss guard lets only the
                // first one reach onADFinish(true).
                if (splashBizListener != null) {
                    splashBizListener.onFinshDone(adUnitId);
                }
                if (isDisMiss) return;
                L.d("[GDTSplash] onAdDismissed");
                onADFinish(true);
                isDisMiss = true;
            }

            @Override
            public void onADExposure() {
                L.d("[GDTSplash] onADExposure ");
            }

            @Override
            public void onADLoaded(long expireTime) {
                L.d("[GDTSplash] onADLoaded");
                onAdLoaded(GDTSplashAdAdapter.this);
                // Cleared here and set in onNoAD, so it reflects the latest load outcome.
                isGdtFullError = false;
            }

            @Override
            public void onADPresent() {
                L.d("[GDTSplash] onAdPresent");
                onADShow();
                if (splashBizListener != null) {
                    splashBizListener.onShow(adUnitId);
                }
            }

            @Override
            public void onADTick(long millisLeft) {
                L.d("[GDTSplash] SplashADTick " + millisLeft + "ms");
                // Whole seconds are shown by integer division; for example, 4350 ms left becomes 4
                // and the text reads "跳过 4". Locale.ENGLISH keeps the digits ASCII.
                if (skipView != null)
                    skipView.setText(String.format(Locale.ENGLISH, "跳过 %d", millisLeft / 1000));
            }

            @Override
            public void onNoAD(AdError adError) {
                L.d("[GDTSplash] onAdFailed " + adError.getErrorMsg());
                isGdtFullError = true;
                onADError(adError.getErrorMsg());
                if (splashBizListener != null) {
                    // The biz listener gets "code:message"; for example, code 12 with message "x"
                    // gives "12:x".
                    splashBizListener.onError(adUnitId, adError != null ? adError.getErrorCode() + ":" + adError.getErrorMsg(): "error!");
                }
            }
        };
        // This local is declared after the listener, so the callbacks above use the adUnitId
        // field, while only the SplashAD constructor receives this value from dspEngine.
        String adUnitId = dspEngine.getAdUnitId();
        if (skipView != null) {
            // The skip view is made visible before it is handed to the SDK, which drives its
            // countdown through onADTick.
            skipView.setVisibility(View.VISIBLE);
        }
        splashAD = new SplashAD(ComponentHolder.getNoDisplayActivity(), skipView, adUnitId,
                listener, 0);
        L.d("[GDTSplash] ComponentHolder.getNoDisplayActivity()" + ComponentHolder.getNoDisplayActivity().getClass());
        // fetchAndShowIn loads the ad and displays it in the controller's parent view in one step,
        // so show below only defers to the base class.
        splashAD.fetchAndShowIn(SplashAdController.getParentViewGroup());
    }

    @Override
    public void show(ViewGroup parent) {
        super.show(parent);
    }
}
