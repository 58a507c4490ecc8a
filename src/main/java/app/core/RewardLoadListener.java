/*
 * Wraps a reward-ad load callback: the factory methods copy slot and session details onto an
 * instance, and each load event is logged, reported to AdAnalytics under the "reward" type, then
 * forwarded to the wrapped callback when one is set. Load and error results first clear the
 * inherited handler's pending callbacks and messages.
 */
package app.core;

import com.zendeza.med.internal.reward.RewardAdLoadListener;
import com.zendeza.mediation.RewardAdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.cache.BaseAdDataTimeoutReportListener;

public class RewardLoadListener extends BaseAdDataTimeoutReportListener implements RewardLoadCallback {

    public RewardLoadCallback callback;

    /**
     * Untimed factory: leaves timeout and timeoutListener unset and never calls setTimeout.
     */
    public static RewardAdLoadListener create(String slotId, String slotKey, String adKey, DspType type, String sessionId, RewardLoadCallback callback) {
        RewardLoadListener rewardLoadListener = new RewardLoadListener();
        rewardLoadListener.callback = callback;
        rewardLoadListener.dspName = type.toString();
        rewardLoadListener.platform = type.getPlatform();
        rewardLoadListener.slotId = slotId;
        rewardLoadListener.slotKey = slotKey;
        rewardLoadListener.adKey = adKey;
        rewardLoadListener.sessionId = sessionId;
        return rewardLoadListener;
    }

    /**
     * Timed factory: the same callback also becomes timeoutListener, and setTimeout runs last,
     * after every field it may read has been assigned.
     */
    public static RewardAdLoadListener create(String slotId, String slotKey, String adKey, DspType type, int timeout, String sessionId, RewardLoadCallback callback) {
        RewardLoadListener rewardLoadListener = new RewardLoadListener();
        rewardLoadListener.callback = callback;
        rewardLoadListener.dspName = type.toString();
        rewardLoadListener.platform = type.getPlatform();
        rewardLoadListener.slotId = slotId;
        rewardLoadListener.slotKey = slotKey;
        rewardLoadListener.adKey = adKey;
        rewardLoadListener.sessionId = sessionId;
        rewardLoadListener.timeout = timeout;
        rewardLoadListener.timeoutListener = callback;
        rewardLoadListener.setTimeout();
        return rewardLoadListener;
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspName, slotId, adKey);
        AdAnalytics.reportRequest(sessionId, platform, "reward", slotId, slotKey, adKey);
        if (callback != null) {
            callback.onADRequest();
        }
    }

    @Override
    public void onADError(String msg) {
        notifyError(msg);
    }

    @Override
    public void onADLoaded(RewardAdResponse response) {
        notifyLoaded(response);
    }

    public final void notifyLoaded(RewardAdResponse response) {
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // the handler, so nothing already queued on it runs after a load result is reported.
        handler.removeCallbacksAndMessages(null);
        reportLoaded(response);
    }

    public final void notifyError(String msg) {
        handler.removeCallbacksAndMessages(null);
        reportError(msg);
    }

    /**
     * Unlike notifyLoaded, reports without touching the handler; the callback runs only after
     * logging and analytics.
     */
    public final void reportLoaded(RewardAdResponse response) {
        L.i("[%s-%s-%s] onADLoaded", dspName, slotId, adKey);
        AdAnalytics.reportLoaded(sessionId, platform, "reward", slotId, slotKey, adKey);
        if (callback != null) {
            callback.onADLoaded(response);
        }
    }

    /**
     * Logs, reports the error message to AdAnalytics, then forwards it to the callback if set; the
     * handler is left as it is.
     */
    public final void reportError(String msg) {
        L.i("[%s-%s-%s] onADError(%s)", dspName, slotId, adKey, msg);
        AdAnalytics.reportError(sessionId, platform, "reward", slotId, slotKey, adKey, msg);
        if (callback != null) {
            callback.onADError(msg);
        }
    }
}
