/*
 * Decorates a draw-ad listener: wrap copies the request's identifiers into a new instance. Each
 * callback logs them as [dspType-requestId-sourceId], reports the event through AdReporter under
 * the ad type "drawNative", then forwards it to the wrapped listener when one is set. onAdLoadedN
 * is the exception and does nothing.
 */
package app.core;

import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.draw.DrawAdListener;
import com.zendeza.mediation.draw.MediationDrawAdResponse;

public class DrawAdReporter implements com.zendeza.mediation.draw.DrawAdListener {
    /**
     * May be null; callbacks then still log and report but forward nothing.
     */
    public com.zendeza.mediation.draw.DrawAdListener listener;
    public String dspType;
    public String platform;
    public String slotId;
    public String adUnitId;
    public String sourceId;
    public String requestId;

    // Wraps a listener so every callback is logged and reported before it is forwarded.
    public static DrawAdListener wrap(String requestId, String adUnitId, String sourceId, DspType dspType, String slotId, com.zendeza.mediation.draw.DrawAdListener original) {
        DrawAdReporter out = new DrawAdReporter();
        out.listener = original;
        // dspType must be non-null, because both its string form and its platform are read here.
        out.dspType = dspType.toString();
        out.platform = dspType.getPlatform();
        out.slotId = slotId;
        out.adUnitId = adUnitId;
        out.sourceId = sourceId;
        out.requestId = requestId;
        return out;
    }

    @Override
    public void onAdLoaded(com.zendeza.mediation.DrawAdResponse drawAdResponse) {
        L.i("[%s-%s-%s] onADLoaded", dspType, requestId, sourceId);
        // A load is recorded twice: once as an "ares_dev_fill" event and once as a loaded report.
        AdReporter.trackEvent("ares_dev_fill", requestId, requestId, "drawNative", slotId,
                platform);
        AdReporter.reportLoaded(slotId, platform, "drawNative", requestId, adUnitId,
                sourceId);
        if (listener != null) {
            listener.onAdLoaded(drawAdResponse);
        }
    }

    /**
     * Not logged, reported or forwarded to listener.
     */
    @Override
    public void onAdLoadedN(MediationDrawAdResponse mediationDrawAdResponse) {
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspType, requestId, sourceId);
        AdReporter.reportRequest(slotId, platform, "drawNative", requestId, adUnitId,
                sourceId);
        if (listener != null) {
            listener.onADRequest();
        }
    }

    @Override
    public void onADFinish(boolean completed) {
        L.i("[%s-%s-%s] onADFinish", dspType, requestId, sourceId);
        AdReporter.reportFinish(slotId, platform, "drawNative", requestId, adUnitId,
                sourceId);
        if (listener != null) {
            listener.onADFinish(completed);
        }
    }

    @Override
    public void onADError(String msg) {
        L.i("[%s-%s-%s] onADError(%s)", dspType, requestId, sourceId, msg);
        AdReporter.reportError(slotId, platform, "drawNative", requestId, adUnitId,
                sourceId, msg);
        if (listener != null) {
            listener.onADError(msg);
        }
    }

    @Override
    public void onADShow() {
        L.i("[%s-%s-%s] onADShow", dspType, requestId, sourceId);
        // Impression and click each send a tracked event plus a report, and pass null for the
        // three trailing report arguments.
        AdReporter.trackEvent("ares_dev_impression", requestId, adUnitId, "drawNative", slotId, platform);
        AdReporter.reportShow(slotId, platform, "drawNative", requestId, adUnitId,
                sourceId, null, null, null);
        if (listener != null) {
            listener.onADShow();
        }
    }

    @Override
    public void onADClick() {
        L.i("[%s-%s-%s] onADClick", dspType, requestId, sourceId);
        AdReporter.trackEvent("ares_dev_click", requestId, adUnitId, "drawNative", slotId, platform);
        AdReporter.reportClick(slotId, platform, "drawNative", requestId, adUnitId, sourceId, null, null, null);
        if (listener != null) {
            listener.onADClick();
        }
    }
}
