/*
 * Wraps a draw-ad listener so request, error and loaded events are logged and reported to
 * AdAnalytics under the ad's scene, platform, app, slot and request ids before being passed on.
 * Only those three callbacks report and forward; the finish, show, click and plain onAdLoaded
 * callbacks do nothing here.
 */
package app.core;

import com.zendeza.mediation.DrawAdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.draw.DrawAdListener;
import com.zendeza.mediation.draw.MediationDrawAdResponse;

public class DrawAdReporter2 implements DrawAdListener {
    public String dspType;
    public String appId;
    public String slotId;
    public String requestId;
    public String platform;
    public String scene;
    public DrawAdListener listener;


    /**
     * dspType must be non-null, since both its text form and its platform are read; a null
     * subListener is allowed and just stops forwarding.
     */
    public static DrawAdListener wrap(String appId, String slotId, String requestId, DspType dspType, String scene, DrawAdListener subListener) {
        DrawAdReporter2 wrapper = new DrawAdReporter2();
        wrapper.listener = subListener;
        wrapper.dspType = dspType.toString();
        wrapper.platform = dspType.getPlatform();
        wrapper.appId = appId;
        wrapper.slotId = slotId;
        wrapper.requestId = requestId;
        wrapper.scene=scene;
        return wrapper;
    }

    @Override
    public void onADFinish(boolean fromUser) {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADError(String errorMessage) {
        L.i("[%s-%s-%s] onADError(%s)", dspType, appId, requestId, errorMessage);
         AdAnalytics.reportError(scene,platform,"drawNative",appId,slotId,requestId,errorMessage);

        if (listener != null) {
            listener.onADError(errorMessage);
        }
    }

    @Override
    public void onADRequest() {
        L.i("[%s-%s-%s] onADRequest", dspType, appId, requestId);
        AdAnalytics.reportRequest(scene,platform,"drawNative",appId,slotId,requestId);
        if (listener!=null){
            listener.onADRequest();
        }
    }

    @Override
    public void onAdLoaded(DrawAdResponse numberedAdResponse) {

    }

    /**
     * A successful load is reported twice, as a fill event and as a loaded event, before the inner
     * listener gets the response.
     */
    @Override
    public void onAdLoadedN(MediationDrawAdResponse response) {
        L.i("[%s-%s-%s] onADLoaded", dspType, appId, requestId);
        AdAnalytics.reportFill("ares_dev_fill",appId,slotId,"drawNative",scene,platform);
        AdAnalytics.reportLoaded(scene,platform,"drawNative",appId,slotId,requestId);
        if (listener!=null){
            listener.onAdLoadedN(response);
        }
    }
}
