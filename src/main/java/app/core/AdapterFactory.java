package app.core;

import android.content.Context;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;

/**
 * Builds the adapter of a flow step for the loaders: native and draw steps from their registries
 * (a slot's flow holds the steps of its own kind), splash and interstitial steps from theirs.
 */
public class AdapterFactory {

    public static <L> AdAdapter<AdParam, L> create(Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        AdAdapter<AdParam, L> adapter = AdAdapterFactory.create(AdAdapterFactory.NATIVE, context, posId, dspEngine);
        if (adapter == null) {
            adapter = AdAdapterFactory.create(AdAdapterFactory.DRAW, context, posId, dspEngine);
        }
        return adapter;
    }

    public static <L> AdAdapter<AdParam, L> createSplashAdapter(Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        return AdAdapterFactory.create(AdAdapterFactory.SPLASH, context, posId, dspEngine);
    }

    public static <L> AdAdapter<AdParam, L> createInterstitialAdapter(Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        return AdAdapterFactory.create(AdAdapterFactory.INTERSTITIAL, context, posId, dspEngine);
    }
}
