package com.zendeza.mediation;

/**
 * A loaded reward video that plays and reports through the given listener.
 */
public interface RewardAdResponse {

    void show(RewardAdShowListener listener);
}
