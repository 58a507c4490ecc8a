/*
 * Builds the callback a splash adapter reports to. Each event is logged with the DSP name, slot id
 * and ad key, then reported through AdReporter with the session and platform, then forwarded to
 * the listener if one was given. create fills the request fields inherited from
 * BaseAdDataTimeoutReportListener. createWithTimeout also stores the timeout and starts it with
 * setTimeout. Only a load or an error clears the inherited handler; show, click and finish leave
 * it alone.
 */
package app.core;

import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.cache.BaseAdDataTimeoutReportListener;
import com.zendeza.mediation.splash.SplashLoadListener;
import com.zendeza.mediation.splash.SplashLoadTimeoutListener;

/**
 * The callback a splash adapter reports to: each event is logged and reported for the request,
 * then passed on; with a timeout, a step that neither loads nor fails in time is reported and
 * passed on as a timeout.
 */
public class LoadCallbackFactory extends BaseAdDataTimeoutReportListener implements SplashLoadListener {
    /**
     * May be null: every event is still logged and reported, only the forwarding is skipped.
     */
    public SplashLoadTimeoutListener listener;

    public static SplashLoadListener create(String slotId, String slotKey, String adKey, DspType dspType,
                                            String sessionId, SplashLoadTimeoutListener listener) {
        LoadCallbackFactory callback = new LoadCallbackFactory();
        callback.slotId = slotId;
        callback.slotKey = slotKey;
        callback.adKey = adKey;
        // dspName is used only in log lines, while platform goes into every report.
        callback.dspName = dspType.toString();
        callback.platform = dspType.getPlatform();
        callback.sessionId = sessionId;
        callback.listener = listener;
        return callback;
    }

    public static SplashLoadListener createWithTimeout(String slotId, String slotKey, String adKey, DspType dspType,
                                                       int timeout, String sessionId, SplashLoadTimeoutListener listener) {
        // The cast holds because create always builds a LoadCallbackFactory.
        LoadCallbackFactory callback = (LoadCallbackFactory) create(slotId, slotKey, adKey, dspType, sessionId, listener);
        // Both values are stored before setTimeout runs, so it starts with them already in place.
        callback.timeout = timeout;
        callback.timeoutListener = listener;
        callback.setTimeout();
        return callback;
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspName, slotId, adKey);
        AdReporter.reportRequest(sessionId, platform, "splash", slotId, slotKey, adKey);
        if (listener != null) {
            listener.onADRequest();
        }
    }

    @Override
    public void onAdLoaded(SplashAdResponse splashAdResponse) {
        // Drops every pending callback and message on the handler, so nothing that setTimeout
        // scheduled there runs after the load has been reported.
        handler.removeCallbacksAndMessages(null);
        L.i("[%s-%s-%s] onADLoaded", dspName, slotId, adKey);
        AdReporter.reportLoaded(sessionId, platform, "splash", slotId, slotKey, adKey);
        if (listener != null) {
            listener.onAdLoaded(splashAdResponse);
        }
    }

    @Override
    public void onADShow() {
        L.i("[%s-%s-%s] onADShow", dspName, slotId, adKey);
        // Both a show and a click send a tracked event and a report, and the three detail
        // arguments of the report are left null.
        AdReporter.trackEvent("ares_dev_impression", slotId, slotKey, "splash", sessionId, platform);
        AdReporter.reportShow(sessionId, platform, "splash", slotId, slotKey, adKey, null, null, null);
        if (listener != null) {
            listener.onADShow();
        }
    }

    @Override
    public void onADFinish(boolean success) {
        L.i("[%s-%s-%s] onADFinish", dspName, slotId, adKey);
        AdReporter.reportFinish(sessionId, platform, "splash", slotId, slotKey, adKey);
        if (listener != null) {
            listener.onADFinish(success);
        }
    }

    @Override
    public void onADClick() {
        L.i("[%s-%s-%s] onADClick", dspName, slotId, adKey);
        AdReporter.trackEvent("ares_dev_click", slotId, slotKey, "splash", sessionId, platform);
        AdReporter.reportClick(sessionId, platform, "splash", slotId, slotKey, adKey, null, null, null);
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onADError(String error) {
        // An error clears the handler in the same way as a load does, before it is reported and
        // forwarded.
        handler.removeCallbacksAndMessages(null);
        L.i("[%s-%s-%s] onADError(%s)", dspName, slotId, adKey, error);
        AdReporter.reportError(sessionId, platform, "splash", slotId, slotKey, adKey, error);
        if (listener != null) {
            listener.onADError(error);
        }
    }
}
