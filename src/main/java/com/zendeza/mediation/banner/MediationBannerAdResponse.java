package com.zendeza.mediation.banner;

import android.view.View;
import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;

/**
 * A loaded banner: its platform, its view, and showing it with a show listener.
 */
public interface MediationBannerAdResponse {

    DspType getDspType();

    View getView();

    void show(ViewGroup container, MediationAdShowListener listener);
}
