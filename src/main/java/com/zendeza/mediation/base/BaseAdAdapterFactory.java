package com.zendeza.mediation.base;

import android.content.Context;

import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the adapters of one ad kind: each platform type registers how to build its adapter,
 * and a flow step is turned into a new adapter by the type it names.
 */
public class BaseAdAdapterFactory<T> {
    public final Map<DspType, AdapterFetcher<T>> fetchers = new HashMap<>();

    public interface AdapterFetcher<T> {
        T get(Context context, AdConfigBean.DspEngine dspEngine);
    }

    public synchronized void registerPlatform(DspType dspType, AdapterFetcher<T> fetcher) {
        fetchers.put(dspType, fetcher);
    }

    /**
     * A new adapter for the step, or null when its type is unknown or not registered.
     */
    public synchronized T getAdapter(Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        if (dspEngine == null) {
            return null;
        }
        AdapterFetcher<T> fetcher = fetchers.get(dspEngine.getDspType());
        if (fetcher == null) {
            L.d("[%s] no adapter registered for %s", posId, dspEngine.getName());
            return null;
        }
        return fetcher.get(context, dspEngine);
    }
}
