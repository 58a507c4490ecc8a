package com.zendeza.mediation.floatAd;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;

/**
 * A loaded floating ad that renders into a container and reports its show events.
 */
public interface FloatAdResponse {

    void show(ViewGroup container, MediationAdShowListener listener);
}
