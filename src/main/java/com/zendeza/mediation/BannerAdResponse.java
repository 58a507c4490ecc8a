package com.zendeza.mediation;

import android.view.ViewGroup;

/**
 * A loaded banner that shows itself in a container.
 */
public interface BannerAdResponse {

    void show(ViewGroup container);
}
