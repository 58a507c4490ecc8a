/*
 * Loads one express banner at a size picked from a fixed table by the engine's ad type, then shows
 * the rendered view in a caller's container. loadAd builds the request, takes the first returned
 * ad, wires its interaction events to the adapter callbacks and renders it. Only a successful
 * render stores childView and reports the load. show then swaps that view into the container.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.banner.BannerAdapter;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.ComponentHolder;

public class TTBannerAdAdapter extends BannerAdapter {
    public TTBannerAdAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    /**
     * Width and height are half of each label's numbers, and code runs 1 to 8 in table order,
     * matching the ad type that selects the row.
     */
    public List<BannerSize> bannerSizes = new ArrayList<BannerSize>() {{
        add(new BannerSize("640*100", 320, 50, 1));
        add(new BannerSize("600*90", 300, 45, 2));
        add(new BannerSize("600*150", 300, 75, 3));
        add(new BannerSize("600*260", 300, 130, 4));
        add(new BannerSize("600*300", 300, 150, 5));
        add(new BannerSize("600*400", 300, 200, 6));
        add(new BannerSize("600*500", 300, 250, 7));
        add(new BannerSize("690*388", 345, 194, 8));
    }};


    @Override
    public void loadAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ComponentHolder.getNoDisplayActivity());
        int size;
        // Ad type n picks row n-1; for example, ad type 3 gives index 2, which is 300 by 75. A
        // null engine or an ad type of 0 or less falls back to row 0, which is 320 by 50.
        if (dspEngine != null && dspEngine.getAd_type() > 0 && bannerSizes.size() > 0) {
            size = dspEngine.getAd_type() - 1;
        } else {
            size = 0;
        }
        Log.e("getAdManager", "--->>" + bannerSizes.get(size).width + "--->>" + bannerSizes.get(size).height);

        AdSlot.Builder builde = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(bannerSizes.get(size).width, bannerSizes.get(size).height);

        // Only an explicit download type of 0 gives 0; a null param or any other value gives 1.
        int downloadType = adParam == null || adParam.getDownType() != 0 ? 1 : 0;
        builde.setDownloadType(downloadType);
        adNative.loadBannerExpressAd(builde.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTBanner] [onError] code: %d,msg: %s", code, message);
                onADError(String.format("TTReward code[%d] msg[%s]", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                L.i("[TTBanner] [onBannerAdLoad] ");
                // Only the first ad is used; a null or empty list is reported as an error.
                TTNativeExpressAd bannerView = ads == null || ads.isEmpty() ? null : ads.get(0);
                if (null == bannerView) {
                    onADError("loaded but bannerView is null");
                    return;
                }
                bannerView.setSlideIntervalTime(60 * 1000);

                bannerView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        L.i("[TTBanner] [onAdClicked]");
                        onADClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        L.i("[TTBanner] [onAdShow]");
                        onADShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is reported as an error.
                        L.i("[TTBanner] [onRenderFail]");
                        onADError(String.format("TTBanner render fail code[%d] msg[%s]", code, msg));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        L.i("[TTBanner] [onRenderSuccess] " + width + " " + height);
                        // childView is stored before onAdLoaded, so show can use it as soon as the
                        // load is reported.
                        childView = view;
                        onAdLoaded(TTBannerAdAdapter.this);
                    }
                });
                // Rendering leads to onRenderSuccess or onRenderFail; until then nothing is
                // reported as loaded.
                bannerView.render();
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        // Without a container or a rendered view, the call returns silently.
        if (null == container || null == childView) {
            return;
        }

        float radius = context.getResources().getDisplayMetrics().density * 0;

        // Existing children are removed, so the banner is the only view in the container.
        container.removeAllViews();
        container.addView(childView);
    }


    public class BannerSize {
        public String screen;
        public float width;
        public float height;
        public int code;

        /**
         * This form leaves code at 0.
         */
        public BannerSize(String screen, float width, float height) {
            this.screen = screen;
            this.width = width;
            this.height = height;
        }

        public BannerSize(String screen, float width, float height, int cod) {
            this.screen = screen;
            this.width = width;
            this.height = height;
            this.code = cod;
        }
    }
}
