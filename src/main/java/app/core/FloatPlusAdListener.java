/*
 * Wraps a float-plus ad callback. On each request, load and error it logs the dsp type, app id and
 * ad id, reports the event to AdAnalytics with the platform and placement, then forwards it to the
 * optional delegate. Instances come from create, which stores the DspType's string form and
 * platform, so the DspType itself is not kept. Click, show and finish are neither logged, reported
 * nor forwarded.
 */
package app.core;

import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.floatAd.FloatPlusAdInteriorListener;
import com.zendeza.mediation.floatAd.FloatPlusAdResponse;

public class FloatPlusAdListener implements FloatPlusAdInteriorListener {
    /**
     * May be null; each forwarding callback checks it first.
     */
    public FloatPlusAdInteriorListener delegate;

    public String dspType;
    public String appId;
    public String placementId;
    public String adId;
    public String platform;
    /**
     * A string passed as the first argument of every AdAnalytics report; it is not an Android
     * Context.
     */
    public String context;

    /**
     * dspType must be non-null because toString and getPlatform are called on it. The other
     * arguments are stored as given.
     */
    public static FloatPlusAdListener create(String appId,
                                             String placementId,
                                             String adId,
                                             DspType dspType,
                                             String context,
                                             FloatPlusAdInteriorListener delegate) {

        FloatPlusAdListener adListener = new FloatPlusAdListener();
        adListener.delegate = delegate;
        adListener.dspType = dspType.toString();
        adListener.platform = dspType.getPlatform();
        adListener.appId = appId;
        adListener.placementId = placementId;
        adListener.adId = adId;
        adListener.context = context;
        return adListener;
    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADError(String error1) {
        L.i("[%s-%s-%s] onADError(%s)",
                dspType,
                appId,
                adId, error1);
        // Every report from this listener uses the fixed format tag float_plus.
        AdAnalytics.reportMedFillFail(context,
                platform,
                "float_plus",
                appId,
                placementId,
                adId, error1);
        if (delegate != null) {
            delegate.onADError(error1);
        }
    }

    @Override
    public void onADFinish(boolean success) {
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest",
                dspType,
                appId,
                adId);
        AdAnalytics.reportMedRequest(context,
                platform,
                "float_plus",
                appId,
                placementId,
                adId);

        if (delegate != null) {
            delegate.onADRequest();
        }
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onAdLoaded(FloatPlusAdResponse response) {
        L.i("[%s-%s-%s] onADLoaded",
                dspType,
                appId,
                adId);

        // A fill records two events, a network-slot fill tagged ares_dev_fill and a mediation
        // fill. Both are sent before the delegate receives the response.
        AdAnalytics.reportNetworkSlot("ares_dev_fill"
                , appId, placementId, "float_plus", context, platform);

        AdAnalytics.reportMedFill(context,
                platform,
                "float_plus",
                appId,
                placementId,
                adId);
        if (delegate != null) {
            delegate.onAdLoaded(response);
        }
    }


}
