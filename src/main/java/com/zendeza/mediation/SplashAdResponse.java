package com.zendeza.mediation;

import android.view.ViewGroup;

import com.zendeza.mediation.base.AdResponse;

/**
 * A loaded splash ad that shows itself in a container.
 */
public interface SplashAdResponse extends AdResponse {

    void show(ViewGroup container);
}
