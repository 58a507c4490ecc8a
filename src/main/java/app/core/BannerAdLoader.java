/*
 * Loads one banner ad through a mediation adapter and reports it to a BannerLoadListener. create()
 * sets the unit id, params and listener; the base controller then gets an adapter from
 * createAdapter for a DSP engine and passes it to loadAd. loadAd installs a tracked callback and
 * starts loading. A mediated load is wrapped into a BannerAdWrapper for the listener, while an
 * error moves on with nextFlowRun. The adapter kept in the field also receives destroy and resume
 * events when it implements LifecycleListener.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.BannerAdResponse;
import com.zendeza.mediation.LifecycleListener;
import com.zendeza.mediation.banner.BannerAdListener;
import com.zendeza.mediation.banner.BannerLifecycleController;
import com.zendeza.mediation.banner.BannerLoadListener;
import com.zendeza.mediation.banner.MediationBannerAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;

public class BannerAdLoader extends BannerLifecycleController {

    /**
     * Replaced on each loadAd call, so lifecycle forwarding reaches only the adapter of the latest
     * load.
     */
    public AdAdapter<AdParam, BannerAdListener> adapter;

    /**
     * The listener given here must be a BannerLoadListener, since the load callback casts
     * onAdListener to that type.
     */
    public static BannerAdLoader create(final String adUnitId, final AdParam adParam, final BannerLoadListener adListener) {
        BannerAdLoader adLoader = new BannerAdLoader();
        adLoader.setAdUnitId(adUnitId);
        adLoader.setOnAdListener(adListener);
        adLoader.setAdParam(adParam);

        return adLoader;
    }

    @Override
    public AdAdapter<AdParam, BannerAdListener> createAdapter(final Context context, final String adUnitId, final AdConfigBean.DspEngine dspEngine) {
        return BannerAdapterFactory.create(context, adUnitId, dspEngine);
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    public void loadAd(@NonNull final AdAdapter<AdParam, BannerAdListener> newAdapter, final String dspType, final String slodId) {


        BannerAdListener listener = new BannerAdListener() {
            @Override
            public void onAdLoaded(final BannerAdResponse adResponse) {
            }


            // Only this mediated callback passes a result on; the wrapper also keeps the session
            // id and a reference to this loader.
            @Override
            public void onAdLoadedN(final MediationBannerAdResponse adResponse) {
                ((BannerLoadListener) onAdListener).onAdLoaded(adUnitId, BannerAdWrapper.create(adId,
                        adUnitId,
                        slodId,
                        newAdapter.getDspType(),
                        sessionId,
                        adResponse,
                        BannerAdLoader.this));

            }

            @Override
            public void onADError(final String errMsg) {
                // An error is not reported to the listener here; nextFlowRun lets the base
                // controller go on to its next step.
                nextFlowRun();
            }

            @Override
            public void onADRequest() {

            }

            @Override
            public void onADFinish(final boolean isExposureSuc) {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onADShow() {

            }


        };

        this.adapter = newAdapter;
        // The callback is set before load() so that events raised during loading already pass
        // through the tracker with this unit, slot, DSP type and session.
        this.adapter.setCallback(BannerAdTracker.wrap(this.adUnitId, slodId, newAdapter.getDspType(), this.sessionId,
                listener));

        this.adapter.load();

    }

    @Override
    public void onDestory() {
        // super runs first, then the adapter is told, but only when one was loaded and it
        // implements LifecycleListener.
        super.onDestory();
        if (adapter == null || (!(adapter instanceof LifecycleListener))) {
            return;
        }
        ((LifecycleListener) (adapter)).onDestory();
    }

    /**
     * Pause is passed neither to super nor to the adapter.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null || (!(adapter instanceof LifecycleListener))) {
            return;
        }
        ((LifecycleListener) (adapter)).onResume();
    }

}
