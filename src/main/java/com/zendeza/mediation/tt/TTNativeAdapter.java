/*
 * Loads one TT SDK feed ad and renders it into a caller's container, using layout binders chosen
 * by the ad's image mode. loadAd stores the first ad of the result in ttFeedAd or reports an
 * error. show reports the ad's texts and image URLs to AdAnalytics, inflates the binder layout for
 * the ad's mode into the container, and fills it through bindData. It then registers the views
 * with the SDK so click and show events reach analytics and the inherited hooks. bindData appends
 * to the shared images and creativeViewList fields that registration reads, so it must run before
 * registerViewForInteraction.
 */
package com.zendeza.mediation.tt;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativeBinder;
import com.zendeza.mediation.nativer.NativerFeedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AdAnalytics;

public class TTNativeAdapter extends NativerFeedAdapter {
    /**
     * Set only by a non-empty load result; show returns early while it is null.
     */
    public TTFeedAd ttFeedAd;

    /**
     * Image and video views gathered by bindData and passed to the SDK as the image views;
     * bindData appends to it.
     */
    public ArrayList<View> images = new ArrayList<>();


    /**
     * Views registered as creative views: the inflated layout and, when present, the
     * call-to-action button.
     */
    public List<View> creativeViewList = new ArrayList<>();

    /**
     * When non-null, show moves this view into the container instead of inflating and binding
     * again.
     */
    public View adView;

    public TTNativeAdapter(Context context, AdConfigBean.DspEngine engine, DspType dspType) {
        super(context, engine, dspType);
    }

    @Override
    public void loadAd() {
        // Requests one ad with 640 by 320 images; download type is 0 only when adParam exists with
        // down type 0, otherwise 1.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();
        //请求广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTNativeFeed] [onError], code: " + code + ", msg: " + message);
                // Locale.ENGLISH keeps the formatting of the code independent of the device
                // locale.
                onADError(String.format(Locale.ENGLISH, "TTNativeFeed code[%d] msg[%s]", code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty list or a null first ad is reported to the caller as an error.
                if (list == null || list.size() == 0) {
                    onADError("TTNativeFeed empty ad list");
                    return;
                }
                // Only the first ad of the list is used.
                TTFeedAd ttFeedAd = list.get(0);
                if (ttFeedAd == null) {
                    onADError("TTNativeFeed null ad");
                    return;
                }
                // Stored before onAdLoaded so show can use the ad as soon as the load is reported.
                TTNativeAdapter.this.ttFeedAd = ttFeedAd;
                onAdLoaded(TTNativeAdapter.this);
            }
        });
    }


    @Override
    public void show(ViewGroup container, Map<String, NativeBinder> binders) {
        if (ttFeedAd == null) {
            return;
        }

        // The cached view is first detached from any parent, since a view may have only one parent
        // and addView throws if it already has one.
        if (adView != null) {
            container.removeAllViews();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            container.addView(adView);
            return;
        }

        // Image URLs are collected for analytics; null images and a null list are skipped.
        List<TTImage> imgUrls = ttFeedAd.getImageList();
        List<String> imgUrlStrs = new ArrayList<>();
        if (imgUrls != null) for (TTImage img : imgUrls) {
            if (img != null)
                imgUrlStrs.add(img.getImageUrl());
        }

        // The icon URL falls back to a single space when the ad has no icon.
        AdAnalytics.reportNativeAd(adUnitId, "Show", dspEngine.getName(), ttFeedAd.getTitle(), ttFeedAd.getDescription(), ttFeedAd.getIcon() != null ?
                ttFeedAd.getIcon().getImageUrl() : " ", imgUrlStrs);

        Context context = container.getContext();
        List<View> clickList = new ArrayList<>();
        // Each image mode picks a binder by key: 2 uses the small style, 3, 5 and 15 the normal
        // style, and 4 the group style. Any other mode, or a missing binder, inflates nothing and
        // leaves the click list empty, though registration below still runs.
        switch (ttFeedAd.getImageMode()) {
            case 2:
                NativeBinder smallBinder = binders.get("feed_ad_small_style");
                if (smallBinder == null) {
                    L.i("[TTNativeFeed] [showError] not found ZytNativeAd.FEED_AD_SMALL_STYLE");
                    break;
                }

                // With a non-null root, inflate attaches the layout to container and returns
                // container itself, so the view that bindData searches and that is registered here
                // is the whole container; the same holds in the other cases.
                View smFeed = LayoutInflater.from(context).inflate(smallBinder.getLayoutId(), container);
                bindData(smFeed, smallBinder, ttFeedAd);
                clickList.add(smFeed);
                creativeViewList.add(smFeed);
                break;
            case 3:
            case 5:
            case 15:
                NativeBinder normals = binders.get("feed_ad_nnormal_style");
                if (normals == null) {
                    L.i("[TTNativeFeed] [showError] not found ZytNativeAd.FEED_AD_NNORMAL_STYLE");
                    break;
                }

                View view = LayoutInflater.from(context).inflate(normals.getLayoutId(), container);
                bindData(view, normals, ttFeedAd);
                clickList.add(view);
                creativeViewList.add(view);
                break;
            case 4:
                NativeBinder groups = binders.get("feed_ad_group_style");
                if (groups == null) {
                    L.i("[TTNativeFeed] [showError] not found ZytNativeAd.FEED_AD_GROUP_STYLE");
                    break;
                }

                View group = LayoutInflater.from(context).inflate(groups.getLayoutId(), container);
                bindData(group, groups, ttFeedAd);
                clickList.add(group);
                creativeViewList.add(group);
                break;
        }

        // images and creativeViewList were filled by bindData above. Plain clicks, creative clicks
        // and shows each report their own analytics event name before calling the inherited hook.
        ttFeedAd.registerViewForInteraction(container, images, clickList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                L.i("[TTNativeFeed] [onAdClicked]");
                AdAnalytics.reportEvent(adUnitId, "Show", dspEngine.getName());
                onADClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                L.i("[TTNativeFeed] [onAdCreativeClick]");
                AdAnalytics.reportEvent(adUnitId, "changed", dspEngine.getName());
                onADClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                L.i("[TTNativeFeed] [onAdShow]");
                AdAnalytics.reportEvent(adUnitId, "expose", dspEngine.getName());
                onADShow();
            }
        });
    }


    //绑定数据
    private void bindData(View view, NativeBinder binder, TTFeedAd ttFeedAd) {
        // Title and description are always set; the icon only when it exists and isValid.
        setTitle(view, binder, ttFeedAd.getTitle());

        setDescription(view, binder, ttFeedAd.getDescription());

        TTImage icon = ttFeedAd.getIcon();
        if (icon != null && icon.isValid()) {
            setIcon(view, binder, icon.getImageUrl());
        }

        // Images are bound only when the binder declares image ids and the ad has at least one
        // image; otherwise an error is logged and binding goes on to the button.
        int[] imageIds = binder.getImageIds();
        List<TTImage> imageList = ttFeedAd.getImageList();
        if (imageIds.length != 0 && imageList != null && imageList.size() > 0) {
            switch (ttFeedAd.getImageMode()) {
                // 视频类型：将视频view放入第一个图片容器
                case 5:
                case 15:
                    // For modes 5 and 15 the first image id must name a FrameLayout. The SDK's
                    // video view is put into it only when it has no parent yet, and it is added to
                    // images either way.
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(imageIds[0]);
                    View videoView = ttFeedAd.getAdView();
                    if (videoView != null) {
                        if (videoView.getParent() == null) {
                            frameLayout.removeAllViews();
                            frameLayout.addView(videoView);
                        }
                    }
                    this.images.add(videoView);
                    break;
                default:
                    // Binds one URL per id, up to the shorter of the two lists: 3 ids and 1 image
                    // bind only the first id.
                    int count = Math.min(imageIds.length, imageList.size());
                    for (int i = 0; i < count; i++) {
                        TTImage ttImage = imageList.get(i);

            setImageView(view, imageIds[i], ttImage.getImageUrl(), images);
                    }
                    break;
            }

        } else {
            L.e("[TTNativeFeed] [showError] not found image ids or no image url");
        }
        // The call-to-action button is optional; a layout without one skips this block.
        Button createBtn = (Button) view.findViewById(binder.getCtaId());
        if (createBtn != null) {
            // Interaction type 4 also hands the SDK the view's activity for app downloads when the
            // context is an Activity. Types 5, 2 and 3 show the button with fixed labels, and any
            // other type hides it.
            switch (ttFeedAd.getInteractionType()) {
                case 4:
                    Context context = view.getContext();
                    if (context instanceof Activity) {
                        ttFeedAd.setActivityForDownloadApp((Activity) context);
                    }
                    createBtn.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    createBtn.setVisibility(View.VISIBLE);
                    createBtn.setText("立即拨打");
                    break;
                case 2:
                case 3:
                    createBtn.setVisibility(View.VISIBLE);
                    createBtn.setText("查看详情");
                    break;
                default:
                    createBtn.setVisibility(View.GONE);
            }
            // The button is added as a creative view even when it is hidden.
            creativeViewList.add(createBtn);
        }

    }
}
