/*
 * Interstitial adapter base whose subclasses must also report an expiration timestamp as a string;
 * it adds nothing else.
 */
package com.zendeza.mediation.inter;

import android.content.Context;

import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;

public abstract class TempInterstitialAdapter extends InterstitialAdapter {

    public TempInterstitialAdapter(Context context, AdConfigBean.DspEngine dspEngine, DspType dspType) {
        super(context, dspEngine, dspType);
    }

    public abstract String getExpirationTimestamp();
}
