package com.zendeza.mediation;

/**
 * Playback events of a reward video; onADFinish tells whether the reward was earned.
 */
public interface RewardAdShowListener {

    void onADShow(String adUnitId);

    void onADClick(String adUnitId);

    void onADFinish(String adUnitId, boolean isFinish);
}
