/*
 * Registers this ad platform's initialisation manager, then one adapter fetcher per supported ad
 * format in the shared mediation registries. init reads MODEL_LIGHT once, when it builds
 * TTPlatformInitManager, so modelLight only affects that manager if it is called before init. Each
 * fetcher creates a new adapter on every get call, passing on the caller's context and engine. All
 * fetchers except the reward one also pass a fixed DspType.
 */
package com.zendeza.mediation.tt;

import android.content.Context;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.banner.BannerAdListener;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.draw.DrawAdListener;
import com.zendeza.mediation.inter.InterstitialAdListener;
import com.zendeza.mediation.nativer.NativerAdListener;
import com.zendeza.mediation.nativer.NativerFeedAdListener;
import com.zendeza.mediation.reward.BaseRewardAdapter;
import com.zendeza.mediation.splash.SplashLoadListener;

public class TTAdapterFactory {

    /**
     * Starts true; only the value held when init runs is handed to the platform init manager.
     */
    public static boolean MODEL_LIGHT = true;

    public static void modelLight(boolean light) {
        MODEL_LIGHT = light;
    }

    public static void init() {
        // The init manager is registered under the platform of the reward type and built from the
        // current MODEL_LIGHT.
        AdPlatformManager.register(DspType.TOUTIAO_REWARD.getPlatform(), new TTPlatformInitManager(MODEL_LIGHT));

        //激励
        AdAdapterFactory.registerReward(DspType.TOUTIAO_REWARD, new BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter>() {
            @Override
            public BaseRewardAdapter get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The reward adapter is the only one built without a DspType argument.
                return new TTRewardAdAdapter(context, dspEngine);
            }
        });

        //激励全屏
        AdAdapterFactory.registerReward(DspType.TOUTIAO_FULLVIDEO, new BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter>() {
            @Override
            public BaseRewardAdapter get(Context context, AdConfigBean.DspEngine dspEngine) {
                // TOUTIAO_FULLVIDEO is registered here as a reward and again below as an
                // interstitial, so the adapter built depends on which registry is asked.
                return new TTRewardByFullVideoAdapter(context, dspEngine, DspType.TOUTIAO_FULLVIDEO);
            }
        });

        //Banner
        AdAdapterFactory.registerBanner(DspType.TOUTIAO_BANNER, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, BannerAdListener>>() {
            @Override
            public AdAdapter<AdParam, BannerAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                return new TTBannerAdAdapter(context, dspEngine, DspType.TOUTIAO_BANNER);
            }
        });

        //开屏
        AdAdapterFactory.registerSplash(DspType.TOUTIAO_SPLASH, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, SplashLoadListener>>() {
            @Override
            public AdAdapter<AdParam, SplashLoadListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The splash and splash-view types share TTSplashAdAdapter and differ only in the
                // DspType it receives.
                return new TTSplashAdAdapter(context, dspEngine, DspType.TOUTIAO_SPLASH);
            }
        });

        //开屏视图
        AdAdapterFactory.registerSplash(DspType.TOUTIAO_SPLASHVIEW, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, SplashLoadListener>>() {
            @Override
            public AdAdapter<AdParam, SplashLoadListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                return new TTSplashAdAdapter(context, dspEngine, DspType.TOUTIAO_SPLASHVIEW);
            }
        });

        //插屏
        AdAdapterFactory.registerInterstitial(DspType.TOUTIAO_INTERSTITIAL, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, InterstitialAdListener>>() {
            @Override
            public AdAdapter<AdParam, InterstitialAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                return new TTInterstitialAdapter(context, dspEngine, DspType.TOUTIAO_INTERSTITIAL);
            }
        });

        //全屏
        AdAdapterFactory.registerInterstitial(DspType.TOUTIAO_FULLVIDEO, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, InterstitialAdListener>>() {
            @Override
            public AdAdapter<AdParam, InterstitialAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The interstitial side of TOUTIAO_FULLVIDEO builds TTFullVideoAdapter instead of
                // the reward wrapper registered above.
                return new TTFullVideoAdapter(context, dspEngine, DspType.TOUTIAO_FULLVIDEO);
            }
        });

        //全屏插屏
        AdAdapterFactory.registerInterstitial(DspType.TOUTIAO_FULL_INTERSTITIAL, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, InterstitialAdListener>>() {
            @Override
            public AdAdapter<AdParam, InterstitialAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The full-screen interstitial type maps to its own adapter class within the same
                // interstitial registry.
                return new TTFullInterstitialAdapter(context, dspEngine, DspType.TOUTIAO_FULL_INTERSTITIAL);
            }
        });

        //模板
        AdAdapterFactory.registerNative(DspType.TOUTIAO_NATIVEEXPRESS, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, NativerAdListener>>() {
            @Override
            public AdAdapter<AdParam, NativerAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Template native ads go to the native registry, which is separate from the feed
                // registry used next.
                return new TTNativeExpressAdapter(context, dspEngine, DspType.TOUTIAO_NATIVEEXPRESS);
            }
        });

        //信息流
        AdAdapterFactory.registerNativeFeed(DspType.TOUTIAO_NATIVE, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, NativerFeedAdListener>>() {
            @Override
            public AdAdapter<AdParam, NativerFeedAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                return new TTNativeAdapter(context, dspEngine, DspType.TOUTIAO_NATIVE);
            }
        });

        //沉浸式信息流
        AdAdapterFactory.registerDraw(DspType.TOUTIAO_DRAW_NATIVE, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, DrawAdListener>>() {
            @Override
            public AdAdapter<AdParam, DrawAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Immersive draw-feed ads use the draw registry.
                return new TTDrawAdAdapter(context, dspEngine, DspType.TOUTIAO_DRAW_NATIVE);
            }
        });

        //开屏原生
        AdAdapterFactory.registerSplash(DspType.TOUTIAO_SPLASHNATIVE, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, SplashLoadListener>>() {
            @Override
            public AdAdapter<AdParam, SplashLoadListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // A third splash type, native splash, gets its own adapter under the same splash
                // registry.
                return new TTSplashNativeAdapter(context, dspEngine, DspType.TOUTIAO_SPLASHNATIVE);
            }
        });

    }
}
