/*
 * Loads one TT template native ad sized from the ad param and then renders it. Only a successful
 * render stores the view and reports the adapter as loaded, so load errors, an empty result and
 * render failures all arrive as onADError. Clicks and impressions from the rendered ad pass on to
 * onADClick and onADShow, and show places the rendered view into the caller's container.
 */
package com.zendeza.mediation.tt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativerAdapter;

import java.util.List;

/**
 * TT template native ad: loads one ad at the requested size (dp; -2 height fits the content),
 * counts as loaded once rendered, and shows the rendered view.
 */
public class TTNativeExpressAdapter extends NativerAdapter {
    public TTNativeExpressAd expressAd;
    public View adView;

    public TTNativeExpressAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    @Override
    public void loadAd() {
        float density = context.getResources().getDisplayMetrics().density;
        // Width is in dp. With no positive width the full screen width is used; for example, 1080
        // px at density 3 gives 360 dp.
        float width = adParam == null || adParam.getWidth() <= 0
                ? context.getResources().getDisplayMetrics().widthPixels / density : adParam.getWidth();
        // A height of -2, or a missing param, is sent as 0; any other value is passed through.
        float height = adParam == null || adParam.getHeight() == -2.0F ? 0 : adParam.getHeight();
        // Download type is 0 only when the param asks for 0; a missing param or any other value
        // sends 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setDownloadType((adParam != null && adParam.getDownType() == 0) ? 0 : 1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                L.i("[TTNativeExpress] [onError], code: " + code + ", msg: " + message);
                onADError(String.format("TTNativeExpress code[%d] msg[%s]", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A success callback with no ads counts as a load failure.
                if (ads == null || ads.isEmpty()) {
                    onADError("TTNativeExpress no ad");
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 in the slot.
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                        L.i("[TTNativeExpress] [onRenderFail] " + msg);
                        onADError(String.format("TTNativeExpress render code[%d] msg[%s]", code, msg));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adView = view;
                        onAdLoaded(TTNativeExpressAdapter.this);
                    }
                });
                // render is called after the listener is set, because the render result comes back
                // through that listener.
                expressAd.render();
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        // Does nothing until a render has succeeded.
        if (container == null || adView == null) {
            return;
        }
        container.removeAllViews();
        // Detaches the view from any earlier container, since Android does not allow adding a view
        // that still has a parent.
        UIUtils.removeFromParent(adView);
        container.addView(adView);
    }
}
