/*
 * Passes the context, position id and engine unchanged to the mediation AdAdapterFactory, asking
 * for its FLOAT kind of adapter.
 */
package app.core;

import android.content.Context;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;

/**
 * Builds the floating ad adapter of a flow step.
 */
public class FloatAdAdapterFactory {

    /**
     * The listener type L is left to the caller.
     */
    public static <L> AdAdapter<AdParam, L> create(Context context, String posId, AdConfigBean.DspEngine dspEngine) {
        return AdAdapterFactory.create(AdAdapterFactory.FLOAT, context, posId, dspEngine);
    }
}
