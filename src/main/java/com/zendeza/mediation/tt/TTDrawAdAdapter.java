/*
 * Loads one full-screen express draw-feed ad and places its view in a caller's container. loadAd
 * sizes the request to the display's width and height from getScreenPoint, keeps the first
 * returned ad in mTTNativeExpressAd, attaches video and interaction listeners and renders it. The
 * load is reported only when rendering succeeds. showAd then fills the container with the ad's
 * express view.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.draw.DrawAdapter;

import java.util.List;

public class TTDrawAdAdapter extends DrawAdapter {
    /**
     * Set from the first loaded ad before rendering, and read by showAd.
     */
    public TTNativeExpressAd mTTNativeExpressAd;

    public TTDrawAdAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    /**
     * 沉浸式广告直接全屏
     *
     * @param returnWidth true 返回屏幕宽度，false 返回屏幕高度
     */
    public static int getScreenPoint(Context context, boolean returnWidth) {
        // Queries the window service on each call, so loadAd makes two display lookups, one for
        // the width and one for the height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // getSize fills outSize in pixels; the boolean then picks x for the width or y for the
        // height.
        wm.getDefaultDisplay().getSize(outSize);
        return returnWidth ? outSize.x : outSize.y;
    }

    @Override
    public void loadAd() {
        // The adapter's own context creates the loader, whereas the banner adapter uses the
        // no-display activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(getScreenPoint(context, true), getScreenPoint(context, false));

        // A null param or any download type other than 0 gives 1; only an explicit 0 gives 0.
        int downloadType = adParam == null || adParam.getDownType() != 0 ? 1 : 0;
        adSlot.setDownloadType(downloadType);

        // Exactly one ad is requested.
        adNative.loadExpressDrawFeedAd(adSlot.setAdCount(1).build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTDraw] [onError]" + ", code: " + code + ", msg: " + message);
                onADError("[TTDraw] [onError]" + ", code: " + code + ", msg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as an error, so a load callback that returns no
                // ads is never treated as loaded.
                if (ads == null || ads.size() == 0) {
                    onADError("[TTDraw] [onError]:load success bug ads is empty");
                    return;
                }
                mTTNativeExpressAd = ads.get(0);
                if (mTTNativeExpressAd != null) {
                    // The video listener only logs each playback event; none of these events
                    // reaches the adapter's callbacks.
                    mTTNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onClickRetry() {
                            L.i("[TTDraw] [onClickRetry]");
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            L.i("[TTDraw] [onProgressUpdate]");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            L.i("[TTDraw] [onVideoAdComplete]");
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            L.i("[TTDraw] [onVideoAdContinuePlay]");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            L.i("[TTDraw] [onVideoAdPaused]");
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            L.i("[TTDraw] [onVideoAdStartPlay]");
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            L.i("[TTDraw] [onVideoError]");
                        }

                        @Override
                        public void onVideoLoad() {
                            L.i("[TTDraw] [onVideoLoad]");
                        }
                    });

                    mTTNativeExpressAd.setCanInterruptVideoPlay(true);
                    // Clicks and shows are forwarded as they are, and a render failure becomes an
                    // error carrying its code and message.
                    mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            onADClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            onADShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            L.i("[TTDraw] [onError]" + ", code: " + code + ", msg: " + msg);
                            onADError("[TTDraw] [onError]" + ", code: " + code + ", msg: " + msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Only a successful render reports the adapter as loaded.
                            onAdLoaded(TTDrawAdAdapter.this);
                        }
                    });

                    // Render runs after both listeners are attached, so its outcome reaches
                    // onRenderSuccess or onRenderFail.
                    mTTNativeExpressAd.render();
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        // A missing container or ad is reported through onADError rather than ignored.
        if (container == null || mTTNativeExpressAd == null) {
            onADError("viewGroup is null or ad no ready");
            return;
        }


        // Any existing children are removed, then the ad view is added with match-parent size in
        // both directions, so it fills the container.
        container.removeAllViews();
        container.addView(mTTNativeExpressAd.getExpressAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
