package com.zendeza.mediation;

import android.view.ViewGroup;

/**
 * A loaded draw (full-screen feed video) ad that shows itself in a container.
 */
public interface DrawAdResponse {

    void showAd(ViewGroup container);
}
