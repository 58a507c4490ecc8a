package com.zendeza.med.internal.reward;

import com.zendeza.mediation.RewardAdResponse;

/**
 * Load events of a reward video adapter.
 */
public interface RewardAdLoadListener {

    void onADRequest();

    void onADError(String msg);

    void onADLoaded(RewardAdResponse response);
}
