package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendeza.mediation.bean.AdConfigBean;

import mobi.melvono.base.ComponentHolder;

/**
 * Show statistics of a slot's flow steps ("weights"): each shown ad adds one to the count of the
 * step that served it, so the flow can learn which platform fills best.
 */
public abstract class AdInfo {
    public static final String PREFS = "mediation_ad_weight";

    /**
     * The step whose adapter is loading or showing now.
     */
    public AdConfigBean.DspEngine currentEngine;

    public abstract String getWeightKey();

    /**
     * Counts one show for the current step.
     */
    public void saveAdWeidth() {
        AdConfigBean.DspEngine engine = currentEngine;
        Context context = ComponentHolder.getContext();
        if (engine == null || context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = getWeightKey() + "_" + engine.getName() + "_" + engine.getAdUnitId();
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    /**
     * Shows counted for a step of this slot so far.
     */
    public int getAdWeidth(AdConfigBean.DspEngine engine) {
        Context context = ComponentHolder.getContext();
        if (engine == null || context == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(getWeightKey() + "_" + engine.getName() + "_" + engine.getAdUnitId(), 0);
    }
}
