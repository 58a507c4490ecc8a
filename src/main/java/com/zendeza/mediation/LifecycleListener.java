package com.zendeza.mediation;

/**
 * Lifecycle of the page an ad lives on, passed on to the ad.
 */
public interface LifecycleListener {

    void onDestory();

    void onPause();

    void onResume();
}
