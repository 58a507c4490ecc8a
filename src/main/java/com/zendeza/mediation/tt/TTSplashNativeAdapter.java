/*
 * Requests one TT feed ad and draws it into the native splash template of SplashNativeAdapter.
 * loadAd keeps the first returned ad in feedAd and reports the load or the error. show works only
 * once an ad is loaded: it moves the template view into the caller's container, fills in the
 * title, icon and first image, registers the clickable views with the TT SDK, and then calls
 * start(). Clicks and impressions reach both splashBizListener and the base class callbacks.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.splash.SplashNativeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash drawn from a TT feed ad in the native splash template.
 */
public class TTSplashNativeAdapter extends SplashNativeAdapter {
    /**
     * The first ad of the last successful load. It is null until then, and show returns early
     * while it is null.
     */
    public TTFeedAd feedAd;
    /**
     * Passed to setImageView. Whatever views it holds afterwards become click views in show.
     */
    public ArrayList<View> images = new ArrayList<>();

    public TTSplashNativeAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        // Asks for a single ad with deep links allowed and images at 640x320, a 2:1 ratio.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // An error is reported twice in different forms. For example, code 20001 with message "no
        // ad" reaches splashBizListener as "20001:no ad" and reaches onADError as "TTSplashNative
        // code[20001] msg[no ad]".
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTSplashNative] [onError], code: " + code + ", msg: " + message);
                if (splashBizListener != null) {
                    splashBizListener.onError(adUnitId, code + ":" + message);
                }
                onADError(String.format("TTSplashNative code[%d] msg[%s]", code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list goes only to onADError, so splashBizListener hears nothing
                // in this case.
                if (ads == null || ads.isEmpty()) {
                    onADError("TTSplashNative no ad");
                    return;
                }
                // Only the first ad is kept, which matches the count of one requested by
                // setAdCount.
                feedAd = ads.get(0);
                onAdLoaded(TTSplashNativeAdapter.this);
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        // The base show runs first, even when this method then returns early.
        super.show(container);
        if (feedAd == null || container == null) {
            return;
        }
        // Both steps are needed because addView throws IllegalStateException when the child still
        // has a parent, as it would after an earlier show.
        container.removeAllViews();
        UIUtils.removeFromParent(containerView);
        container.addView(containerView);
        setTitle(feedAd.getTitle());
        if (feedAd.getIcon() != null) {
            setIconView(feedAd.getIcon().getImageUrl());
        }
        List<TTImage> imageList = feedAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            setImageView(imageList.get(0).getImageUrl(), images);
        }
        // The list is copied so that adding bodyLayout leaves images unchanged.
        List<View> clickViews = new ArrayList<View>(images);
        clickViews.add(bodyLayout);
        // The same list serves as both click views and creative views. containerView must be a
        // ViewGroup for this cast to succeed.
        feedAd.registerViewForInteraction((ViewGroup) containerView, clickViews, clickViews, null, skipView,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (splashBizListener != null) {
                            splashBizListener.onADClick(adUnitId, view);
                        }
                        onADClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // A creative click is handled as a plain click, so it reaches the same
                        // listeners.
                        onAdClicked(view, ad);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        onADShow();
                        if (splashBizListener != null) {
                            splashBizListener.onShow(adUnitId);
                        }
                    }
                });
        // start() runs after registration, whether or not an icon or image was available.
        start();
    }
}
