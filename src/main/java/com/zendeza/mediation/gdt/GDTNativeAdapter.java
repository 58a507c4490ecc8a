/*
 * Serves native feed ads from the ad SDK into layouts supplied by the host. The adapter is its own
 * load listener: loadAd asks for one ad, onADLoaded keeps the first result, and onNoAD reports an
 * error. show picks a NativeBinder by the ad's pattern type and inflates that binder's layout into
 * the host container. It then calls initAd, which fills in text and images, wraps the view in a
 * NativeAdContainer, and binds it for exposure and click tracking. For pattern type 2, initAd also
 * attaches a MediaView for video.
 */
package com.zendeza.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativeBinder;
import com.zendeza.mediation.nativer.NativerFeedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.AdAnalytics;

import mobi.melvono.base.ComponentHolder;

public class GDTNativeAdapter extends NativerFeedAdapter implements NativeADUnifiedListener {

    /**
     * Set from the first loaded ad; show, renderAdUi and the image helpers all read this field.
     */
    public NativeUnifiedADData nativeUnifiedADData;
    /**
     * Passed to the base setImageView for every image slot that is rendered.
     */
    public ArrayList<View> images = new ArrayList<>();
    /**
     * Every view inflated by show and every NativeAdContainer that initAd creates is appended
     * here, and nothing in this class clears the list; the whole list goes to bindAdToView as the
     * clickable views.
     */
    public List<View> creativeViewList = new ArrayList<>();

    public GDTNativeAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        // 没有初始化 错误回调
        if (TextUtils.isEmpty(((GDTPlatformInitManager) getPlatformInitialized()).getAppKey())) {
            onADError("Not Initialized");
            return;
        }

        Activity[] activitys = new Activity[1];
        activitys[0] = ComponentHolder.getNoDisplayActivity();
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activitys[0], adUnitId, this);
        
        //视频最大时长
        mAdManager.setMaxVideoDuration(10);
        //点击时是否弹出安装确认框
        DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.NOConfirm;
        mAdManager.setDownAPPConfirmPolicy(confirmPolicy);
        // Requests a single ad; the result arrives at onADLoaded or onNoAD on this same object.
        mAdManager.loadData(1);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            nativeUnifiedADData = list.get(0);
        }
        onAdLoaded(this);
    }

    @Override
    public void onNoAD(AdError adError) {
        final int errorCode = adError.getErrorCode();
        final String errorMsg = adError.getErrorMsg();
        L.i("[GDTNativeAdapter] [onNoAD], code: " + errorCode + ", msg: " + errorMsg);
        // SDK code and message are folded into one adapter error string.
        onADError(String.format("GDTNativeAdapter code[%d] msg[%s]", errorCode, errorMsg));
    }

    @Override
    public void show(ViewGroup adWarp, Map<String, NativeBinder> infoShows) {
        Context context = adWarp.getContext();
        List<View> creativeViewList = new ArrayList<>();

        // The show event is reported before a layout is chosen, so it is sent even when no binder
        // matches the ad type.
        AdAnalytics.reportNativeAd(adUnitId, "Show", dspEngine.getName(),
                nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
                nativeUnifiedADData.getIconUrl(), nativeUnifiedADData.getImgList());
        View adView = null;
        NativeBinder nativeBinder = null;
        // Pattern types 1 and 2 share the binder under "feed_ad_nnormal_style" and type 3 uses
        // "feed_ad_group_style". Any other type leaves nativeBinder null, so show adds nothing to
        // adWarp.
        int ad_type = nativeUnifiedADData.getAdPatternType();
        of: switch (ad_type) {
            case 2:
            case 1:
                nativeBinder = infoShows.get("feed_ad_nnormal_style");
                break of;
            case 3:
                nativeBinder = infoShows.get("feed_ad_group_style");
                break of;
            default:
                break of;
        }
        if (nativeBinder != null) {
            // Inflated against adWarp for its layout params, then added to it, so adView is the
            // inflated ad layout inside the host container.
            adView = LayoutInflater.from(context).inflate(nativeBinder.getLayoutId(), adWarp, false);
            adWarp.addView(adView);
            creativeViewList.add(adView);
            // Added to the field list so that initAd makes the inflated layout clickable.
            this.creativeViewList.add(adView);
            initAd(context, nativeBinder, adView, nativeUnifiedADData);
        }
    }

    private void initAd(Context context, NativeBinder nativeBinder, View adView, NativeUnifiedADData adData) {
        // The content is filled in first, while adView still sits in adWarp, before the view is
        // moved into the wrapper.
        renderAdUi(adView, nativeBinder, adData);

        NativeAdContainer parentLayout = new NativeAdContainer(context);
        L.i("[GDTNativeAdapter] [initAd], code: ");

        // Moves adView out of its parent (adWarp, as called from show), puts it into the new
        // NativeAdContainer and adds that container back to the old parent. The result is adWarp →
        // NativeAdContainer → adView. If adView had no parent, the wrapper is never attached to
        // anything here.
        ViewGroup oldParent;
        if (adView.getParent() != null) {
            oldParent = (ViewGroup) adView.getParent();
            if (oldParent != null)
                oldParent.removeView(adView);
        } else oldParent = null;

        if (adView.getParent() == null) {
            parentLayout.removeAllViews();
            parentLayout.addView(adView);
        }
        if (oldParent != null) {
            oldParent.addView(parentLayout);
        }
        // The wrapper joins the clickable list, so taps anywhere inside it count; the full
        // accumulated list is then bound.
        creativeViewList.add(parentLayout);
        adData.bindAdToView(context, parentLayout, null, creativeViewList);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onADShow();
                L.i("[GDTNativeAdapter] [onADExposed]");
            }

            @Override
            public void onADClicked() {
                onADClick();
                L.i("[GDTNativeAdapter] [onADClicked]");
            }

            @Override
            public void onADError(AdError adError) {
                // After binding, errors are passed on as adapter errors carrying only the SDK
                // message, with no code.
                GDTNativeAdapter.this.onADError(adError.getErrorMsg());
                L.i("[GDTNativeAdapter] [onADError]");
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // For video ads, the binder's first image id must resolve to a FrameLayout, or the cast
        // fails. That slot is emptied, losing the image imageShow put there, and it receives a
        // fresh MediaView.
        if (adData.getAdPatternType() == 2) {
            final MediaView mediaView = new MediaView(context);
            FrameLayout frameLayout = adView.findViewById(nativeBinder.getImageIds()[0]);
            if (frameLayout != null && mediaView.getParent() == null) {
                frameLayout.removeAllViews();
                frameLayout.addView(mediaView);
            }
            // Video autoplays muted, and the media view is bound even if no slot was found; every
            // media event below is only logged and none reaches the adapter callbacks.
            adData.bindMediaView(mediaView, new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(0)
                    .build(), new NativeADMediaListener() {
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
                public void onVideoError(AdError error) {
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

                @Override
                public void onVideoLoaded(int errorType) {
                    L.i("[GDTNativeAdapter] [onVideoLoaded]");
                }
            });
        }
    }

    /**
     * Title and description are always set, and the icon only when its URL is non-empty. Pattern
     * types 1 and 2 get one image and type 3 gets an image group; any other type gets text only.
     */
    private void renderAdUi(View adView, NativeBinder nativeBinder, NativeUnifiedADData nativeAD) {
        setTitle(adView, nativeBinder, nativeUnifiedADData.getTitle());
        setDescription(adView, nativeBinder, nativeUnifiedADData.getDesc());
        if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            setIcon(adView, nativeBinder, nativeUnifiedADData.getIconUrl());
        }
        switch (nativeAD.getAdPatternType()) {
            case 1:
            case 2://广点通视频广告信息流布局与大图小模板一致
                imageShow(adView, nativeBinder, nativeUnifiedADData);
                break;
            case 3:
                image3Show(adView, nativeBinder, nativeAD);
                break;
        }
    }

    /**
     * 信息流三图组
     */
    private void image3Show(View adView, NativeBinder nativeBinder, NativeUnifiedADData nativeUnifiedAD) {
        // Only the smaller of the slot count and the URL count is filled. For example, 3 image ids
        // and 2 URLs fill the first two slots and leave the third as the layout defines it. A null
        // imgList makes size() throw.
        List<String> imgList = nativeUnifiedAD.getImgList();
        //图片信息流
        int[] imageIds = nativeBinder.getImageIds();
        int showLoop = Math.min(imageIds.length, imgList.size());
        for (int i = 0; i < showLoop; i++) {
            String imgUrl = imgList.get(i);
            setImageView(adView, imageIds[i], imgUrl, images);
        }
    }

    private void imageShow(View adView, NativeBinder nativeBinder, NativeUnifiedADData nativeUnifiedAD) {
        // Uses the binder's first image id and the main image URL; for pattern type 2, initAd
        // later replaces this slot's contents with the MediaView.
        setImageView(adView, nativeBinder.getImageIds()[0], nativeUnifiedAD.getImgUrl(), images);
    }
}
