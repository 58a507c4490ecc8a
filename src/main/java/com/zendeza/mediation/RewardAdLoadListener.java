package com.zendeza.mediation;

/**
 * Load result of a reward video request.
 */
public interface RewardAdLoadListener extends OnErrorListener {

    void onLoaded(String adUnitId, RewardAdResponse rewardAdResponse);
}
