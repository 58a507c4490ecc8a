package com.zendeza.mediation.draw;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;

/**
 * A loaded draw ad shown with a show listener.
 */
public interface MediationDrawAdResponse {

    void show(ViewGroup container, MediationAdShowListener listener);
}
