/*
 * Holds a native ad response together with the placement, ad ID, tag, DSP type, app ID and
 * SplashAdLoader it was loaded with. show builds a listener from those fields and the caller's
 * listener through NativeAdListenerFactory, then hands it with the container to the wrapped
 * response.
 */
package app.core;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;

public class NativeAdResponseWrapper implements MediationNativerAdResponse {

    public DspType dspType;
    /**
     * Set only by create; a wrapper made with the default constructor has a null delegate, and
     * show would throw.
     */
    public MediationNativerAdResponse delegate;
    public String placementId;
    public String tag;
    public String adId;
    public String appId;
    public SplashAdLoader adInfo;

    // Wraps a native ad response so that showing it goes through a wrapping show listener.
    public static NativeAdResponseWrapper create(String placementId,String adId, String tag, DspType dspType, String appId, MediationNativerAdResponse delegate,SplashAdLoader adInfo) {
        NativeAdResponseWrapper ret = new NativeAdResponseWrapper();
        ret.delegate = delegate;
        ret.placementId = placementId;
        ret.adId = adId;
        ret.tag = tag;
        ret.dspType = dspType;
        ret.appId = appId;
        ret.adInfo = adInfo;
        return ret;
    }

    @Override
    public void show(ViewGroup containerView, MediationAdShowListener listener) {
        MediationAdShowListener wrapperListener = NativeAdListenerFactory.create(placementId, adId, tag, dspType, appId, listener, adInfo);

        delegate.show(containerView, wrapperListener);
    }

}
