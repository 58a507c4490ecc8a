/*
 * Wraps a NativerAdListener so that the click, error, finish, request, show and load events are
 * logged and reported to AdAnalytics before being forwarded. create copies the slot, app, unit and
 * request ids, plus the DspType's string form and platform, into fields that each of these
 * callbacks reuses as reporting context. Each callback logs with L.i, reports, and then calls the
 * delegate only when one was given. A null delegate therefore still produces logs and analytics.
 */
package app.core;

import com.zendeza.mediation.NativerAdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;
import com.zendeza.mediation.nativer.NativerAdListener;

public class NativeAdListenerProxy implements NativerAdListener {

    public String platform;
    public String slotId;
    public String appId;
    public String unitId;
    public String requestId;
    public String dspType;
    public NativerAdListener delegate;

    /**
     * dspType must be non-null because toString and getPlatform are called on it. The delegate may
     * be null.
     */
    public static NativeAdListenerProxy create(String slotId, String appId, String unitId, DspType dspType, String requestId, NativerAdListener delegate) {
        NativeAdListenerProxy proxy = new NativeAdListenerProxy();
        proxy.delegate = delegate;
        proxy.dspType = dspType.toString();
        proxy.platform = dspType.getPlatform();
        proxy.slotId = slotId;
        proxy.appId = appId;
        proxy.unitId = unitId;
        proxy.requestId = requestId;
        return proxy;
    }

    @Override
    public void onADClick() {
        L.i("[%s-%s-%s] onADClick", dspType, slotId, unitId);
        // Click, show and load each send a trackEvent with a fixed event name in addition to their
        // matching report call. Error, finish and request send only the report.
        AdAnalytics.trackEvent("ares_dev_click", slotId, appId, "native", requestId, platform);
        AdAnalytics.reportClick(requestId, platform, "native", slotId, appId, unitId, null, null, null);
        if (delegate != null) {
            delegate.onADClick();
        }
    }

    @Override
    public void onADError(String error) {
        L.i("[%s-%s-%s] onADError(%s)", dspType, slotId, unitId, error);
        AdAnalytics.reportError(requestId, platform, "native", slotId, appId, unitId, error);
        if (delegate != null) {
            delegate.onADError(error);
        }
    }

    @Override
    public void onADFinish(boolean completed) {
        // The completed flag is forwarded to the delegate but is left out of both the log line and
        // the finish report.
        L.i("[%s-%s-%s] onADFinish", dspType, slotId, unitId);
        AdAnalytics.reportFinish(requestId, platform, "native", slotId, appId, unitId);
        if (delegate != null) {
            delegate.onADFinish(completed);
        }
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspType, slotId, unitId);
        AdAnalytics.reportRequest(requestId, platform, "native", slotId, appId, unitId);
        if (delegate != null) {
            delegate.onADRequest();
        }
    }

    @Override
    public void onADShow() {
        L.i("[%s-%s-%s] onADShow", dspType, slotId, unitId);
        AdAnalytics.trackEvent("ares_dev_impression", slotId, appId, "native", requestId, platform);
        AdAnalytics.reportShow(requestId, platform, "native", slotId, appId, unitId, null, null, null);
        if (delegate != null) {
            delegate.onADShow();
        }
    }

    @Override
    public void onAdLoaded(NativerAdResponse response) {
        L.i("[%s-%s-%s] onAdLoaded", dspType, slotId, unitId);
        AdAnalytics.trackEvent("ares_dev_fill", slotId, appId, "native", requestId, platform);
        AdAnalytics.reportLoaded(requestId, platform, "native", slotId, appId, unitId);
        if (delegate != null) {
            delegate.onAdLoaded(response);
        }
    }

    @Override
    public void onAdLoadedN(MediationNativerAdResponse mediationNativerAdResponse) {

    }
}
