/*
 * Handles the outcome of a coin-reward ad request made from the main fragment. On success, it
 * updates either the countdown state or the function-reward count, depending on rewardType. It
 * then shows the reward dialog with the granted amount, and the dialog's double action re-shows
 * the function bubble for type 14. On failure it clears the fragment's countDownBusy flag and
 * re-enables its buttons. It reads and writes the fragment's topCleanView, countDownBusy and the
 * prefs keys "start_count_time" and "function_receive_num".
 */
package com.cyrelor.word.modules.main.fragment;

import com.cyrelor.word.bean.GoldParameterHelper;

import app.core.AdRequestCallback;
import app.core.CoinAdReward;
import app.core.AdManager;
import app.core.GoldCoinRewardDialog;
import app.core.Prefs;

import org.jetbrains.annotations.NotNull;

public class NewMainRewardCallback implements AdRequestCallback {
    public final int rewardType;
    public final String source;
    public final NewMainFragment mainFragment;

    public NewMainRewardCallback(NewMainFragment newMainFragment, int rewardType, String source) {
        this.mainFragment = newMainFragment;
        this.rewardType = rewardType;
        this.source = source;
    }

    @Override
    public void onSuccess(@NotNull CoinAdReward result) {
        //倒计时奖励
        if (rewardType == 13) {
            // Once the double limit is reached, no new countdown starts; the countdown is only
            // hidden.
            if (GoldCoinRewardDialog.isDoubleLimitReached()) {
                if (mainFragment. topCleanView!= null) {
                    mainFragment. topCleanView.setCountDownVisible(false);
                }
            } else {
                // Like the branch above, topCleanView is null-checked here, since the binding may
                // have been cleared.
                if (AdManager.instance.getAdConfig("10004").getStatus()
                        == 601) {
                    // When the "10004" ad config reports status 601, the countdown is hidden
                    // rather than restarted.
                    if (mainFragment. topCleanView != null) {
                        mainFragment. topCleanView.setCountDownVisible(false);
                    }
                } else {
                    // The start time is saved to prefs before the countdown begins with the
                    // fragment's timeout.
                    Prefs.put("start_count_time", System.currentTimeMillis());
                    mainFragment.startCountDown(NewMainFragment.getTimeoutMs(mainFragment));
                }
            }
        //功能奖励
        } else if (rewardType == 14) {
            // The stored count defaults to 0, so the first success stores 1 and each later one
            // adds 1.
            Prefs.put("function_receive_num",
                    Prefs.get("function_receive_num", 0) + 1);
            // The bubble is refreshed only while the view is still bound.
            if (mainFragment.topCleanView != null) {
                NewMainFragment.callShowFunctionGoldBubble(mainFragment);
            }
        }

        // The dialog appears for every rewardType, not only 13 and 14, using the reward from
        // result together with this callback's source and type.
        GoldCoinRewardDialog.showRewardDialogWithListener(
                mainFragment.getActivity(),
                new GoldParameterHelper(result.getReward(), source, rewardType),
                new GoldCoinRewardDialog.DoubleListener() {
                    @Override
                    public void onDoubleClick() {
                        //功能页奖励
                        if (rewardType == 14) {
                            mainFragment.showFunctionGoldBubble();
                        }
                    }
                });
    }

    @Override
    public void onError(int i, @NotNull String s) {
        // On failure the buttons are re-enabled and the countdown flag reset so the user can
        // retry; the buttons are only touched while topCleanView is still bound.
        mainFragment.countDownBusy = false;
        if (mainFragment. topCleanView != null) {
            mainFragment. topCleanView.setCountDownClickable(true);
            mainFragment.topCleanView.setFunctionClickable(true);
        }
    }
}
