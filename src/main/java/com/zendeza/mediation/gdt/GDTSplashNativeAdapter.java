/*
 * Adapts a GDT unified native ad so it can serve as a splash ad. loadAd requests one ad, and the
 * SDK answers through onADLoaded or onNoAD. Later, show places the shared containerView in the
 * host container and binds the ad to it. Loading and showing share nativeUnifiedADData: onADLoaded
 * sets it, and show, initAd and renderAdUi read it, so show does nothing until a load has filled
 * it. Exposure, click and error events from the SDK go to the base adapter callbacks, to
 * AdAnalytics, and to splashBizListener when it is set.
 */
package com.zendeza.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zendeza.med.internal.splash.SplashBizListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativeBinder;
import com.zendeza.mediation.splash.SplashNativeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.AdAnalytics;

import mobi.melvono.base.ComponentHolder;

public class GDTSplashNativeAdapter extends SplashNativeAdapter implements NativeADUnifiedListener {

    /**
     * Views handed to bindAdToView as clickable creatives. Each show call appends bodyLayout here,
     * and initAd then appends the NativeAdContainer.
     */
    public List<View> creativeViewList;
    public NativeUnifiedADData nativeUnifiedADData;
    public Map<String, NativeBinder> nativeBinders;
    /**
     * Target list passed to setImageView whenever the main image is rendered.
     */
    public ArrayList<View> images = new ArrayList<View>();

    public GDTSplashNativeAdapter(final Context context, final AdConfigBean.DspEngine dspEngine, final DspType dspType) {
        super(context, dspEngine, dspType);
        this.creativeViewList = new ArrayList<>();
    }

    /**
     * Used for pattern type 3. It takes the first URL from getImgList, so that list must hold at
     * least one entry or get(0) throws.
     */
    private void image3Show(NativeUnifiedADData adData) {
        String imageUrl = adData.getImgList().get(0);
        setImageView(imageUrl, images);
    }

    /**
     * Used for pattern types 1 and 2, and renders the single main image URL.
     */
    private void imageShow(NativeUnifiedADData adData) {
        String imageUrl = adData.getImgUrl();

        setImageView(imageUrl, images);
    }

    /**
     * Fills the views, then puts a NativeAdContainer in containerView's place and binds the ad and
     * its event listener to it. For video ads it also attaches a MediaView. It must run after show
     * has added containerView to the host, because the wrapper is inserted into that same parent.
     */
    private void initAd() {
        renderAdUi();
        NativeAdContainer nativeAdContainer = new NativeAdContainer(containerView.getContext());
        L.i("[GDTNativeAdapter] [initAd], code: ");
        ViewGroup parent = null;
        // A view may have only one parent, so containerView is detached before it goes into the
        // NativeAdContainer. The old parent is remembered so it can receive the wrapper instead.
        if (containerView.getParent() != null) {
            parent = (ViewGroup) containerView.getParent();
            if (parent != null) {
                parent.removeView(containerView);
            }
        }
        if (containerView.getParent() == null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(containerView);
        }
        // When containerView had no parent, the wrapper stays unattached but is still bound below.
        if (parent != null) {
            parent.addView(nativeAdContainer);
        }
        creativeViewList.add(nativeAdContainer);

        nativeUnifiedADData.bindAdToView(context, nativeAdContainer, null, creativeViewList);
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onADShow();
                AdAnalytics.track(adUnitId, "expose", dspEngine.getName());
                L.i("[GDTNativeAdapter] [onADExposed]");
                if ((splashBizListener != null)) {
                    splashBizListener.onShow(adUnitId);
                }
            }

            @Override
            public void onADClicked() {
                onADClick();
                if (splashBizListener != null) {
                    splashBizListener.onADClick(adUnitId, null);
                }
                AdAnalytics.track(adUnitId, "Click", dspEngine.getName());
                L.i("[GDTNativeAdapter] [onADClicked]");
            }

            @Override
            public void onADError(AdError adError) {
                GDTSplashNativeAdapter.this.onADError(adError.getErrorMsg());
                AdAnalytics.track(adUnitId, "Failure", dspEngine.getName());
                if (splashBizListener != null) {
                    splashBizListener.onError(adUnitId, adError.getErrorMsg());
                }
                L.i("[GDTNativeAdapter] [onADError]");
            }

            @Override
            public void onADStatusChanged() {
                AdAnalytics.track(adUnitId, "changed", dspEngine.getName());
                L.i("[GDTNativeAdapter] [onADStatusChanged]");
            }
        });
        // pattern type 2 is a video ad
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            // The MediaView replaces whatever containLayout held. If containLayout is null, the
            // view is still bound but never attached.
            MediaView mediaView = new MediaView(context);
            if (containLayout != null && mediaView.getParent() == null) {
                containLayout.removeAllViews();
                containLayout.addView(mediaView);
            }
            // Video starts muted, and every video event is only logged.
            nativeUnifiedADData.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build(),
                    new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            L.i("[GDTNativeAdapter] [onVideoInit]");
                        }

                        @Override
                        public void onVideoLoading() {
                            L.i("[GDTNativeAdapter] [onVideoLoading]");
                        }

                        @Override
                        public void onVideoReady() {
                            L.i("[GDTNativeAdapter] [onVideoReady]");
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            L.i("[GDTNativeAdapter] [onVideoLoaded]");
                        }

                        @Override
                        public void onVideoStart() {
                            L.i("[GDTNativeAdapter] [onVideoStart]");
                        }

                        @Override
                        public void onVideoPause() {
                            L.i("[GDTNativeAdapter] [onVideoPause]");
                        }

                        @Override
                        public void onVideoResume() {
                            L.i("[GDTNativeAdapter] [onVideoResume]");
                        }

                        @Override
                        public void onVideoCompleted() {
                            L.i("[GDTNativeAdapter] [onVideoCompleted]");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            L.i("[GDTNativeAdapter] [onVideoError]");
                        }

                        @Override
                        public void onVideoStop() {
                            L.i("[GDTNativeAdapter] [onVideoStop]");
                        }

                        @Override
                        public void onVideoClicked() {
                            L.i("[GDTNativeAdapter] [onVideoClicked]");
                        }
                    });
        }
    }

    /**
     * Pattern types 1 and 2 show the single image, and type 3 shows the first entry of the image
     * list. Any other type gets only the title and icon. The icon is skipped when its URL is null
     * or empty.
     */
    private void renderAdUi() {
        setTitle(nativeUnifiedADData.getTitle());
        if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            setIconView(nativeUnifiedADData.getIconUrl());
        }

        final int adPatternType = nativeUnifiedADData.getAdPatternType();
        if (adPatternType == 1 || adPatternType == 2) {
            imageShow(nativeUnifiedADData);
        } else if (adPatternType == 3) {
            image3Show(nativeUnifiedADData);
        }
    }

    @Override
    public void loadAd() {
        GDTPlatformInitManager manager = (GDTPlatformInitManager) getPlatformInitialized();
        // A null or empty app key means the platform was not initialized, so an error is reported
        // and no request is made.
        if (TextUtils.isEmpty(manager.getAppKey())) {
            onADError("Not Initialized");
            return;
        }
        Activity activity = ComponentHolder.getNoDisplayActivity();
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(activity, adUnitId, this);
        unifiedAD.setVideoPlayPolicy(1);
        unifiedAD.setVideoADContainerRender(1);
        unifiedAD.setMaxVideoDuration(10);
        unifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);

        unifiedAD.loadData(1);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            nativeUnifiedADData = list.get(0);
        }
        onAdLoaded(GDTSplashNativeAdapter.this);
    }

    @Override
    public void onNoAD(AdError adError) {

        // The splash listener gets the raw message, while the base adapter gets it formatted with
        // the code; for example, code 7 and msg "x" become "GDTNativeAdapter code[7] msg[x]".
        final int code = adError.getErrorCode();
        final String msg = adError.getErrorMsg();
        L.i("[GDTNativeAdapter] [onNoAD], code: " + code + ", msg: " + msg);
        if (splashBizListener != null) {
            splashBizListener.onError(adUnitId, msg);
        }
        onADError(String.format("GDTNativeAdapter code[%d] msg[%s]", code, msg));
    }

    @Override
    public void show(ViewGroup container) {
        super.show(container);
        if (nativeUnifiedADData == null || nativeUnifiedADData == null || containerView == null || container == null)
            return;
        container.removeAllViews();
        ViewParent parent = containerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(containerView);
        }

        start();
        container.addView(containerView);
        creativeViewList.add(bodyLayout);
        initAd();
    }
}
