package com.zendeza.mediation.nativer;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;

/**
 * A loaded native ad that renders into a container and reports its show events.
 */
public interface MediationNativerAdResponse {

    void show(ViewGroup containerView, MediationAdShowListener listener);
}
