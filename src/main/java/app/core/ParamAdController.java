package app.core;

import android.content.Context;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.OnErrorListener;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;

/**
 * Request flow of a slot whose adapters all take the caller's AdParam.
 *
 * @param <L> the adapters' listener
 * @param <K> the caller's listener
 */
public abstract class ParamAdController<L, K extends OnErrorListener> extends SplashAdLoader<AdAdapter<AdParam, L>, K> {
    public AdParam adParam;

    public static <C extends ParamAdController<?, K>, K extends OnErrorListener> C init(C controller, String slotId, AdParam adParam, K listener) {
        controller.setAdUnitId(slotId);
        controller.adParam = adParam;
        controller.setOnAdListener(listener);
        return controller;
    }

    /**
     * The step's adapter from the factory of this ad kind, or null when its platform has none.
     */
    public abstract AdAdapter<AdParam, L> newAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine);

    @Override
    public AdAdapter<AdParam, L> createAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine) {
        AdAdapter<AdParam, L> adapter = newAdapter(context, dspName, dspEngine);
        if (adapter != null) {
            adapter.setParam(adParam);
        }
        return adapter;
    }
}
