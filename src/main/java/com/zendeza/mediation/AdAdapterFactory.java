/*
 * A single static registry is kept per ad kind. Each per-kind register method just chooses one
 * registry and goes through register, except reward, which goes to RewardAdFactory. create asks a
 * registry for a new adapter and type-checks it. Registries are static and shared by the whole
 * process, so registration must happen before any create call for that kind.
 */
package com.zendeza.mediation;

import android.content.Context;

import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

import app.core.RewardAdFactory;

/**
 * The adapter registries of each ad kind (reward adapters: RewardAdFactory). Platform factories (TTAdapterFactory, the GDT one...)
 * register into them when the SDK starts; the loaders build adapters from them.
 */
public class AdAdapterFactory {
    /**
     * Each kind has its own registry, so registering a DspType for banners has no effect on splash
     * or any other kind.
     */
    public static final BaseAdAdapterFactory<Object> BANNER = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> SPLASH = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> INTERSTITIAL = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> NATIVE = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> NATIVE_FEED = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> DRAW = new BaseAdAdapterFactory<>();
    public static final BaseAdAdapterFactory<Object> FLOAT = new BaseAdAdapterFactory<>();

    @SuppressWarnings("unchecked")
    public static void register(BaseAdAdapterFactory<Object> kind, DspType dspType, BaseAdAdapterFactory.AdapterFetcher<?> fetcher) {
        // The cast only widens the fetcher's product to Object and, being erased, checks nothing;
        // a fetcher of the wrong kind is caught only by the instanceof test in create.
        kind.registerPlatform(dspType, (BaseAdAdapterFactory.AdapterFetcher<Object>) fetcher);
    }

    /**
     * Reward adapters live in RewardAdFactory's registry.
     */
    @SuppressWarnings("unchecked")
    public static <T> void registerReward(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        // The detour through the wildcard type is required to compile a cast between unrelated
        // generic types. Nothing checks at runtime that T is a BaseRewardAdapter, so callers must
        // pass a fetcher that yields one.
        RewardAdFactory.registerFetcher(dspType, (BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter>) (BaseAdAdapterFactory.AdapterFetcher<?>) fetcher);
    }

    public static <T> void registerBanner(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(BANNER, dspType, fetcher);
    }

    public static <T> void registerSplash(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(SPLASH, dspType, fetcher);
    }

    public static <T> void registerInterstitial(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(INTERSTITIAL, dspType, fetcher);
    }

    public static <T> void registerNative(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(NATIVE, dspType, fetcher);
    }

    public static <T> void registerNativeFeed(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(NATIVE_FEED, dspType, fetcher);
    }

    public static <T> void registerDraw(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(DRAW, dspType, fetcher);
    }

    public static <T> void registerFloat(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<T> fetcher) {
        register(FLOAT, dspType, fetcher);
    }

    /**
     * A new adapter of the given kind for the flow step, or null when the kind has none for it.
     */
    @SuppressWarnings("unchecked")
    public static <L> AdAdapter<AdParam, L> create(BaseAdAdapterFactory<Object> kind, Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        // What the registry returns when the kind has no fetcher for the engine is handled by the
        // test below.
        Object adapter = kind.getAdapter(context, posId, dspEngine);
        // instanceof is false for null, so a missing adapter and a non-adapter both become null.
        // The AdParam and L type arguments are unchecked: a caller asking for a splash listener
        // type gets that type without any runtime proof.
        return adapter instanceof AdAdapter ? (AdAdapter<AdParam, L>) adapter : null;
    }
}
