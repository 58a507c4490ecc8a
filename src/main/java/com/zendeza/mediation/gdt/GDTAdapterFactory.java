/*
 * Wires the gdt platform into the mediation layer: init registers the platform's start-up object,
 * then one fetcher per gdt DspType with the factory of that ad kind. Each fetcher builds a fresh
 * adapter for the given context and flow step, so a step naming one of these types can only become
 * a gdt adapter after init has run.
 */
package com.zendeza.mediation.gdt;

import android.content.Context;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.floatAd.FloatAdInteriorListener;
import com.zendeza.mediation.inter.InterstitialAdListener;
import com.zendeza.mediation.nativer.NativerAdListener;
import com.zendeza.mediation.nativer.NativerFeedAdListener;
import com.zendeza.mediation.reward.BaseRewardAdapter;
import com.zendeza.mediation.splash.SplashLoadListener;

/**
 * Registers the gdt adapters with the mediation factories, one fetcher per DspType. Each fetcher
 * builds a new adapter on every call.
 */
public class GDTAdapterFactory {

    /**
     * Calling it again replaces the platform entry, since AdPlatformManager keeps one object per
     * platform name.
     */
    public static void init() {
        // The platform init manager is registered first, under the platform of GUANGDIANTONG_REWARD.
        AdPlatformManager.register(DspType.GUANGDIANTONG_REWARD.getPlatform(), new GDTPlatformInitManager());

        //激励
        AdAdapterFactory.registerReward(DspType.GUANGDIANTONG_REWARD, new BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter>() {
            @Override
            public BaseRewardAdapter get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The reward adapter is the only one here built without a DspType argument.
                return new GDTRewardAdAdapter(context, dspEngine);
            }
        });

        //开屏
        AdAdapterFactory.registerSplash(DspType.GUANGDIANTONG_SPLASH, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, SplashLoadListener>>() {
            @Override
            public AdAdapter<AdParam, SplashLoadListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Splash and splash-native both go to the splash factory, each under its own type,
                // so the flow step's name picks which adapter is built.
                return new GDTSplashAdAdapter(context, dspEngine, DspType.GUANGDIANTONG_SPLASH);
            }
        });

        //开屏原生
        AdAdapterFactory.registerSplash(DspType.GUANGDIANTONG_SPLASHNATIVE, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, SplashLoadListener>>() {
            @Override
            public AdAdapter<AdParam, SplashLoadListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // The type given to the constructor matches the key it was registered under.
                return new GDTSplashNativeAdapter(context, dspEngine, DspType.GUANGDIANTONG_SPLASHNATIVE);
            }
        });

        //插屏
        AdAdapterFactory.registerInterstitial(DspType.GUANGDIANTONG_INTERSTITIAL, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, InterstitialAdListener>>() {
            @Override
            public AdAdapter<AdParam, InterstitialAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Interstitial and full video share the interstitial factory and listener type, so
                // one slot's flow can mix both.
                return new GDTInterstitialAdAdapter(context, dspEngine, DspType.GUANGDIANTONG_INTERSTITIAL);
            }
        });

        //全屏
        AdAdapterFactory.registerInterstitial(DspType.GUANGDIANTONG_FULLVIDEO, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, InterstitialAdListener>>() {
            @Override
            public AdAdapter<AdParam, InterstitialAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                return new GDTFullVideoAdapter(context, dspEngine, DspType.GUANGDIANTONG_FULLVIDEO);
            }
        });

        //模板
        AdAdapterFactory.registerNative(DspType.GUANGDIANTONG_NATIVEEXPRESS, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, NativerAdListener>>() {
            @Override
            public AdAdapter<AdParam, NativerAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Express templates go to the native factory and report through NativerAdListener.
                return new GDTNativeExpressAdapter(context, dspEngine, DspType.GUANGDIANTONG_NATIVEEXPRESS);
            }
        });

        //信息流
        AdAdapterFactory.registerNativeFeed(DspType.GUANGDIANTONG_NATIVE, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, NativerFeedAdListener>>() {
            @Override
            public AdAdapter<AdParam, NativerFeedAdListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Plain gdt native is registered as a feed ad rather than in the native factory,
                // so it reports through NativerFeedAdListener.
                return new GDTNativeAdapter(context, dspEngine, DspType.GUANGDIANTONG_NATIVE);
            }
        });

        //悬浮
        AdAdapterFactory.registerFloat(DspType.GUANGDIANTONG_FLOAT, new BaseAdAdapterFactory.AdapterFetcher<AdAdapter<AdParam, FloatAdInteriorListener>>() {
            @Override
            public AdAdapter<AdParam, FloatAdInteriorListener> get(Context context, AdConfigBean.DspEngine dspEngine) {
                // Float adapters report loads through FloatAdInteriorListener, which has a single
                // loaded callback.
                return new GDTFloatAdAdapter(context, dspEngine, DspType.GUANGDIANTONG_FLOAT);
            }
        });

    }
}
