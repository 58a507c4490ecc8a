/*
 * Loads one GDT native express ad and attaches its rendered view to a container supplied by the
 * host. loadAd checks the app key, sizes the request from adParam and asks for a single ad. On
 * success it keeps the first item, wires its event listener, starts rendering and reports the
 * load. The ad view can be attached from two places: show records the container and attaches the
 * view if it is already rendered, or onRenderSuccess attaches it if the container was set first.
 * Both paths share nativeExpressAdView and mContainer, so either order works, and closing the ad
 * empties the container.
 */
package com.zendeza.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.NativerAdapter;

import java.util.List;

import mobi.melvono.base.ComponentHolder;

public class GDTNativeExpressAdapter extends NativerAdapter {

    public static final String TAG = "GDTNativeExpressAdapter";

    /**
     * Holds the first ad from the latest successful load and stays null until then; show does
     * nothing while it is null.
     */
    public NativeExpressADData2 nativeExpressAdView;
    /**
     * Set only by show, and only when both an ad and a container are present; the render and close
     * callbacks read it to know where to attach or what to clear.
     */
    public ViewGroup mContainer;

    public GDTNativeExpressAdapter(Context context, AdConfigBean.DspEngine dspAdEngine,
                                   DspType dsp) {
        super(context, dspAdEngine, dsp);
    }

    @Override
    public void loadAd() {
        // The cast assumes the platform init object is a GDTPlatformInitManager. A null or empty
        // app key means init has not stored one, so the load fails at once through onADError
        // without creating any SDK object.
        GDTPlatformInitManager platformInitialized = (GDTPlatformInitManager) getPlatformInitialized();
        String appKey = platformInitialized.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            onADError("Not Initialized");
            return;
        }
        final Activity[] activitys = {ComponentHolder
                .getNoDisplayActivity()};
        NativeExpressAD2.AdLoadListener listener = new NativeExpressAD2.AdLoadListener() {
            //广告错误回调
            @Override
            public void onNoAD(AdError adError) {
                int errorCode = adError.getErrorCode();
                String errorMsg = adError.getErrorMsg();

                L.i("[GDTNativeExpress] [onNoAD], code: "
                        + errorCode + ", msg: " + errorMsg);
                onADError(String.format(
                        "GDTNativeExpress code[%d] msg[%s]", errorCode, errorMsg));
            }

            //广告加载成功
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                // Assumes the list holds at least one item; loadAd asks for one ad, so only
                // element 0 is used.
                nativeExpressAdView = list.get(0);
                if (nativeExpressAdView != null) {
                    nativeExpressAdView.setAdEventListener(new AdEventListener() {
                        //广告曝光
                        @Override
                        public void onExposed() {
                            L.i("[GDTNativeExpress] [onADExposure]");
                            onADShow();
                        }

                        //广告点击
                        @Override
                        public void onClick() {
                            L.i("[GDTNativeExpress] [onADClicked]");
                            onADClick();
                        }

                        //广告关闭
                        @Override
                        public void onAdClosed() {
                            L.i("[GDTNativeExpress] [onADClosed]");
                            // Closing only empties the container; nativeExpressAdView keeps its
                            // reference.
                            if (mContainer != null) {
                                mContainer.removeAllViews();
                            }
                        }

                        // 广告渲染失败
                        @Override
                        public void onRenderFail() {
                            // A render failure is only logged, and onAdLoaded is still reported
                            // after the listener is set.
                            L.i("[GDTNativeExpress] [onRenderFail]");
                        }

                        @Override
                        public void onRenderSuccess() {
                            L.i("[GDTNativeExpress] [onRenderSuccess]");
                            // Rendering can finish before or after show sets mContainer. If it
                            // finishes first, show attaches the view instead.
                            if (nativeExpressAdView.getAdView() != null && mContainer != null
                                    && nativeExpressAdView.getAdView().getParent() == null) {
                                mContainer.addView(nativeExpressAdView.getAdView());
                            }
                        }
                    });
                    //广告渲染
                    nativeExpressAdView.render();
                }
                //广告加载成功
                onAdLoaded(GDTNativeExpressAdapter.this);
            }
        };
        // Without adParam the request uses width -1 and height -2; otherwise it uses the AdParam
        // values, which setAdSize truncates to int (for example 320.7 becomes 320).
        float w = adParam == null ? -1.0F : ((AdParam) adParam).getWidth();
        float h = adParam == null ? -2.0F : ((AdParam) adParam).getHeight();
        //广告加载
        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(activitys[0], this.adUnitId, listener);
        nativeExpressAD.setAdSize((int) w, (int) h);
        //视频播放策略设置
        nativeExpressAD.setVideoOption2(new VideoOption2
                .Builder()
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)//自动播放是否静音
                .setDetailPageMuted(false)//videoOption 参数
                .build());
        //设置广告数量
        nativeExpressAD.loadAd(1);
    }

    /**
     * Show clears the container and records it. The ad view is added here if it is already
     * available, otherwise later, in onRenderSuccess.
     */
    @Override
    public void show(ViewGroup container) {
        if (nativeExpressAdView != null && container != null) {
            mContainer = container;
            mContainer.removeAllViews();
            // The parent check keeps a view that is already attached, for example by
            // onRenderSuccess, from being added again, which Android's addView rejects with an
            // IllegalStateException.
            if (nativeExpressAdView.getAdView() != null
                    && nativeExpressAdView.getAdView().getParent() == null) {
                mContainer.addView(nativeExpressAdView.getAdView());
            }
        }
    }
}
