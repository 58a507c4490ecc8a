package com.zendeza.mediation;

import android.view.ViewGroup;

/**
 * A loaded native ad that renders itself into a container.
 */
public interface NativerAdResponse {

    void show(ViewGroup container);
}
