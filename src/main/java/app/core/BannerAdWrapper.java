/*
 * Wraps a mediation banner response so that showing it carries extra context. create stores the
 * delegate along with the slot, app, unit, DSP type, extra string and AdInfo callback. getDspType
 * and getView pass straight through to the delegate, while show replaces the caller's listener
 * with a ShowListenerWrapper built from the stored values.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.banner.MediationBannerAdResponse;
import com.zendeza.mediation.bean.DspType;

public class BannerAdWrapper implements MediationBannerAdResponse {

    public MediationBannerAdResponse delegate;
    public String slotId;
    public String appId;
    public String adUnitId;
    public DspType dspType;
    public String extra;
    public AdInfo callback;

    public static BannerAdWrapper create(String slotId, String appId, String adUnitId, DspType dspType, String extra, MediationBannerAdResponse delegate, AdInfo callback) {
        BannerAdWrapper response = new BannerAdWrapper();
        response.delegate = delegate;
        response.slotId = slotId;
        response.appId = appId;
        response.adUnitId = adUnitId;
        response.dspType = dspType;
        response.extra = extra;
        response.callback = callback;
        return response;
    }

    @Override
    public DspType getDspType() {
        return delegate.getDspType();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void show(ViewGroup container, MediationAdShowListener listener) {
        // The stored dspType goes into the listener wrapper, not delegate.getDspType(); the two
        // differ if create was given a different value.
        delegate.show(container, ShowListenerWrapper.create(slotId, appId, adUnitId, dspType, extra, listener, callback));
    }
}
