/*
 * Loads one native ad from the ad SDK and renders it as a small floating card inside a host
 * container. loadAd checks for an app key, then requests a single ad; its listener keeps the first
 * result in nativeUnifiedADData and reports success or failure through the FloatAdapter callbacks.
 * show must follow a successful load. It builds a rounded, translucent NativeAdContainer and fills
 * it with a horizontal or vertical layout chosen by the engine's ad_type. It then binds the ad
 * data to that container and forwards exposure and click events to onADShow and onADClick.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zendeza.mediation.BasicLazyLoadImageView;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.floatAd.FloatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.melvono.base.ComponentHolder;

public class GDTFloatAdAdapter extends FloatAdapter {
    /**
     * Set only in the load callback, from the first list entry; show and both layout builders read
     * its image URL and title from it.
     */
    public NativeUnifiedADData nativeUnifiedADData;

    public GDTFloatAdAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        // 没有初始化 错误回调
        if (TextUtils.isEmpty(((GDTPlatformInitManager) getPlatformInitialized()).getAppKey())) {
            // An empty app key means the platform is not ready, so the error is reported at once
            // and no SDK request is made.
            onADError("Not Initialized");
            return;
        }
        NativeADUnifiedListener nativeADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                L.i("[GDTFloatAd] [onADReceive]");
                // A null or empty list and a null first element both go to this listener's own
                // onNoAD, so they produce the same formatted adapter error with code -1.
                if (null != list && list.size() != 0) {
                    nativeUnifiedADData = list.get(0);
                    if (nativeUnifiedADData != null) {
                        onAdLoaded(GDTFloatAdAdapter.this);
                    } else {
                        onNoAD(new AdError(-1, "onADLoaded list null"));
                    }
                } else {
                    onNoAD(new AdError(-1, "onADLoaded list null"));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                final int errorCode = adError.getErrorCode();
                final String errorMsg = adError.getErrorMsg();
                L.i("[GDTFloatAd] [onNoAD], code: " + errorCode + ", msg: " + errorMsg);
                // Locale.ENGLISH keeps the %d code in ASCII digits whatever the device locale.
                onADError(String.format(Locale.ENGLISH, "GDTFloatAd code[%d] msg[%s]", errorCode, errorMsg));
            }
        };
        // loadData(1) asks for one ad; the result comes back through the listener above, which is
        // the only place nativeUnifiedADData is set.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(ComponentHolder.getNoDisplayActivity(), adUnitId, nativeADListener);
        mAdManager.loadData(1);
    }

    @Override
    public void show(ViewGroup adContainer) {
        // Does nothing if called before a load has succeeded or without a container.
        if (adContainer == null || nativeUnifiedADData == null)
            return;

        int ad_type = dspEngine.getAd_type();
        Context context = adContainer.getContext();
        // Earlier content is cleared so the new card replaces any previous views rather than
        // stacking on them.
        adContainer.removeAllViews();
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dp2px(context, 8f));
        // ARGB colour: alpha 0x9a, which is 154 of 255 or about 60% opaque, over black.
        gradientDrawable.setColor(Color.parseColor("#9a000000"));
        nativeAdContainer.setBackground(gradientDrawable);
        int padding = dp2px(context, 4f);
        nativeAdContainer.setPadding(padding, padding, padding, padding);
        View adView;
        // An ad_type of 0 puts the image left of the title; every other value, including
        // unexpected ones, puts the image above it.
        if (ad_type == 0) {
            adView = leftImageRightWord(context);
        } else {
            adView = upImageDownWord(context);
        }
        nativeAdContainer.addView(adView);

        // Both the inner layout and the container are registered as clickable, so a tap anywhere
        // on the card, padding included, counts as an ad click.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(adView);
        clickableViews.add(nativeAdContainer);
        adContainer.addView(nativeAdContainer);
        nativeUnifiedADData.bindAdToView(context, nativeAdContainer, null, clickableViews);
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                L.i("[GDTFloatAd] [onAdExposure]");
                onADShow();
            }

            @Override
            public void onADClicked() {
                L.i("[GDTFloatAd] [onAdClick]");
                onADClick();
            }

            @Override
            public void onADError(AdError adError) {
                L.i("[GDTFloatAd] [onADError], code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Builds a 96x54 dp image with 6 dp corners, followed by a 60 dp wide, two-line title that is
     * cut with an ellipsis and offset 4 dp from the top and left. The card is therefore about 96 +
     * 4 + 60 = 160 dp wide, plus 4 dp of container padding on each side.
     */
    private View leftImageRightWord(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        int imageW = dp2px(context, 96f);
        int imageH = dp2px(context, 54f);
        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(imageW, imageH);
        BasicLazyLoadImageView imageView = new BasicLazyLoadImageView(context);
        imageView.requestDisplayURL(nativeUnifiedADData.getImgUrl());
        imageView.setRadius(dp2px(context, 6f));
        content.addView(imageView, imageLP);

        TextView textView = new TextView(context);
        int textW = dp2px(context, 60f);
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(textW, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = dp2px(context, 4f);
        textLP.setMargins(margin, margin, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(nativeUnifiedADData.getTitle());
        content.addView(textView, textLP);
        return content;
    }

    /**
     * Puts the same 96x54 dp image above a two-line title of equal width, with the title 4 dp
     * below the image and ellipsized at the end.
     */
    private View upImageDownWord(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int imageW = dp2px(context, 96f);
        int imageH = dp2px(context, 54f);
        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(imageW, imageH);
        BasicLazyLoadImageView imageView = new BasicLazyLoadImageView(context);
        imageView.setRadius(dp2px(context, 6f));
        imageView.requestDisplayURL(nativeUnifiedADData.getImgUrl());
        content.addView(imageView, imageLP);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imageW, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = dp2px(context, 4f);
        lp2.setMargins(0, margin, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(nativeUnifiedADData.getTitle());
        content.addView(textView, lp2);
        return content;
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds to the nearest pixel
     * for positive input. For example, 6 dp at density 2.625 gives 15.75 + 0.5 = 16.25, which
     * becomes 16 px.
     */
    public static int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }
}
