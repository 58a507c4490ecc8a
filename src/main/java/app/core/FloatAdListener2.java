/*
 * Wraps a FloatAdInteriorListener to record float ad events before passing them on. create copies
 * the DSP type's name and platform and the identifiers into fields; request, load and error events
 * each call L.i, report through AdAnalytics with the "float" ad type, then forward to the inner
 * listener when it is not null. Click, show and finish events are neither reported nor forwarded.
 */
package app.core;

import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.floatAd.FloatAdInteriorListener;
import com.zendeza.mediation.floatAd.FloatAdResponse;

public class FloatAdListener2 implements FloatAdInteriorListener {
    public String dspType;
    public String placementId;
    public String tag;
    public FloatAdInteriorListener listener;
    public String adId;
    public String appId;
    public String platform;

    public static FloatAdListener2 create(String placementId, String adId, String tag, DspType dspType, String applicationId, FloatAdInteriorListener listener) {
        FloatAdListener2 l = new FloatAdListener2();
        l.listener = listener;
        // dspType must not be null; its string form and platform are captured once here.
        l.dspType = dspType.toString();
        l.platform = dspType.getPlatform();
        l.placementId = placementId;
        l.adId = adId;
        l.tag = tag;
        l.appId = applicationId;
        return l;
    }

    @Override
    public void onADRequest() {

        L.i("[%s-%s-%s] onADRequest", dspType, placementId, tag);
        AdAnalytics.reportRequest(appId,platform, "float", placementId, adId, tag);
        if (listener != null) {
            listener.onADRequest();
        }
    }

    @Override
    public void onAdLoaded(FloatAdResponse adResponse) {
        L.i("[%s-%s-%s] onADLoaded", dspType, placementId, tag);
        // A load reports both a fill event and a load event; reportFill takes its arguments in a
        // different order from the other report calls.
        AdAnalytics.reportFill("ares_dev_fill", placementId, adId, "float",appId,platform);
        AdAnalytics.reportLoad(appId,platform, "float", placementId, adId, tag);
        if (null != listener) {
            listener.onAdLoaded(adResponse);
        }
    }

    @Override
    public void onADError(String message) {
        L.i("[%s-%s-%s] onADError(%s)", dspType, placementId, tag, message);
        AdAnalytics.reportError(appId,platform, "float", placementId, adId, tag, message);
        if (null != listener) {
            listener.onADError(message);
        }
    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADFinish(boolean b) {

    }
}
