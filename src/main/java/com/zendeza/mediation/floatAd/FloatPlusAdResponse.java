package com.zendeza.mediation.floatAd;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;

/**
 * A loaded "float plus" ad (floating ad with its own landing) that renders into a container.
 */
public interface FloatPlusAdResponse {

    void show(ViewGroup container, MediationAdShowListener listener);
}
