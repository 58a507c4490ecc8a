/*
 * A single shared adapter factory for custom interior ads, built on the SDK's
 * BaseAdAdapterFactory. Platforms register a fetcher for a DspType through registerPlatform2, and
 * getAdapter2 later asks the same instance to build an adapter for a position id and engine. Both
 * static helpers go through getInstance, so registrations are seen by later lookups.
 */
package app.core;

import android.content.Context;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.custom.CustomAdInteriorListener;

public class CustomInteriorAdapterFactory extends BaseAdAdapterFactory<AdAdapter<AdParam, CustomAdInteriorListener>> {
    /**
     * The holder class is initialised only when getInstance first runs, so the class loader
     * creates the instance lazily and exactly once.
     */
    public static final class SingletonHolder {
        public final static CustomInteriorAdapterFactory instance = new CustomInteriorAdapterFactory();

        public static CustomInteriorAdapterFactory getInstance() {
            return instance;
        }
    }

    public static CustomInteriorAdapterFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static void registerPlatform2(DspType dspType, AdapterFetcher<AdAdapter<AdParam, CustomAdInteriorListener>> fetcher) {
        CustomInteriorAdapterFactory.getInstance().registerPlatform(dspType, fetcher);
    }

    /**
     * Passes the context, position id and engine unchanged to the inherited getAdapter of the
     * shared instance.
     */
    public static AdAdapter<AdParam, CustomAdInteriorListener> getAdapter2(Context context, String adPosId, AdConfigBean.DspEngine dspEngine) {
        return CustomInteriorAdapterFactory.getInstance().getAdapter(context, adPosId, dspEngine);
    }
}
