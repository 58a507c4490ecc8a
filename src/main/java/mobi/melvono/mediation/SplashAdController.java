/*
 * Runs splash ads: the static create overloads wrap a caller's listener in a SplashAdListener, and
 * loadAd either replays a cached response or loads through an adapter whose callback reports into
 * splashLoadListener. Fills reach onAdLoaded; in the view-based overloads, onAdLoaded clears the
 * static parentViewGroup and shows the ad in it. When an ad finishes without a click, the
 * controller first asks asynAdNext for a follow-up before dismissing, and synNextAdLoad pulls the
 * next queued entity from the SplashFlowManager's splash service. The static parentViewGroup,
 * splashAdListener and lock object are shared by every instance, so a new view-based controller
 * replaces them for all existing ones.
 */
package mobi.melvono.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zendeza.med.internal.splash.SplashAdListener;
import com.zendeza.med.internal.splash.SplashAdService;
import com.zendeza.med.internal.splash.SplashBizListener;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.base.AdAdapter;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.reward.SplashEyesListener;
import com.zendeza.mediation.splash.KsGoListener;
import com.zendeza.mediation.splash.KsListener;
import com.zendeza.mediation.splash.SplashAdapter;
import com.zendeza.mediation.splash.SplashEyeAdBinder;
import com.zendeza.mediation.splash.SplashLoadListener;
import com.zendeza.mediation.splash.SplashLoadTimeoutListener;

import app.core.AdAnalytics;
import app.core.ConfigUtil;
import app.core.AdEventTracker;
import app.core.BaseAdController;
import app.core.AdapterFactory;
import app.core.LoadCallbackFactory;
import app.core.SplashFlowManager;

import mobi.melvono.base.SplashListener;

//开屏广告
public class SplashAdController extends BaseAdController<AdAdapter<AdParam, SplashLoadListener>,SplashAdListener> {

    /**
     * Set on the first onDevRequest so that later calls skip the base request tracking; volatile
     * so a flag written on one thread is visible on others.
     */
    public volatile boolean trackEventDevRequest = false;

    /**
     * Built fresh by each loadAd call and also passed into the callbacks that synNextAdLoad
     * creates; onFinsh sets it back to null.
     */
    public SplashLoadTimeoutListener splashLoadListener;

    /**
     * Applied to every adapter made in createAdapter, and to cached or next responses before they
     * are delivered; it is null when a create overload receives null.
     */
    public AdParam adParam;

    /**
     * Set only by the view-based overloads; when non-null it is attached to adapters that
     * implement SplashEyesListener.
     */
    public SplashEyeAdBinder mBinder;

    /**
     * Attached in createAdapter to adapters that implement KsListener; it stays null for the
     * create overload that takes no view.
     */
    public KsGoListener ksGoListener;

    /**
     * The container the view-based listener shows ads in; each view-based create overwrites it and
     * onFinsh nulls it, so one container is live at a time across the process.
     */
    public static ViewGroup parentViewGroup;

    /**
     * Process-wide lock shared by loadAd's onAdLoaded and synNextAdLoad, so caching a fresh fill
     * and delivering a next ad never interleave.
     */
    public static final Object object = new Object();

    /**
     * The last entity synNextAdLoad took from the splash service; its adKey and adapter build the
     * callback for the next ad.
     */
    public SplashAdService.SplashAdEntity splashADEntity;

    /**
     * Written in createAdapter only when the adapter received a binder or a Ks listener; otherwise
     * it keeps its earlier value.
     */
    public AdAdapter<AdParam, SplashLoadListener> adAdapter = null;

    /**
     * The firm id of the most recent createAdapter call, recorded even when the factory returned
     * null.
     */
    public String dspName = "";

    /**
     * Created by the view-based create; each such call replaces it for all controllers, and
     * onFinsh clears it.
     */
    public static SplashAdListener splashAdListener;

    /**
     * Forwards with a null binder, so SplashEyesListener adapters get no binder from this
     * overload.
     */
    public static SplashAdController create(String adSlotId, ViewGroup viewGroup, AdParam adParam, SplashListener splashListener,KsGoListener  ksGoListener) {

        return create(adSlotId, viewGroup, null, adParam, splashListener,ksGoListener);
    }

    /**
     * Writes the static parentViewGroup and splashAdListener before building the controller, so a
     * second call retargets both; the wrapper forwards events to splashListener when it is
     * non-null and renders loaded ads itself instead of passing the response up.
     */
    public static SplashAdController create(String adSlotId, ViewGroup viewGroup, SplashEyeAdBinder mBinder, AdParam adParam, SplashListener splashListener,KsGoListener  ksGoListener) {
        parentViewGroup = viewGroup;
        splashAdListener = new SplashAdListener() {
            @Override
            public void onAdClicked() {
                if (splashListener != null){
                    splashListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (splashListener != null){
                    splashListener.onAdDismiss();
                }
            }

            @Override
            public void onAdLoaded(SplashAdResponse splashAdResponse) {
                // checkShowFlow marks the flow and always returns true, so every loaded response
                // reaches the show path.
                if (checkShowFlow(splashAdResponse)) {
                    SplashFlowManager.getInstance().markShowing();
                    // Removes earlier children so the splash is the only content; this is skipped
                    // once onFinsh has nulled the container.
                    if (parentViewGroup != null) {
                        parentViewGroup.removeAllViews();
                    }
                    // Only SplashAdapter responses expose a DSP type and aduid; these are handed
                    // to a new ConfigUtil before the ad is shown.
                    if (splashAdResponse instanceof SplashAdapter){
                        SplashAdapter splashAdapter = (SplashAdapter) splashAdResponse;
                        String splashAdapterFirmName = splashAdapter.getDspType().getName();
                        ConfigUtil configUtil = new ConfigUtil();
                        configUtil.setDspName(splashAdapterFirmName);
                        configUtil.setAduid(splashAdapter.getAduid());
                    }
                    // Shows into the static container as it stands at load time, which may belong
                    // to a later create call.
                    splashAdResponse.show(parentViewGroup);
                }
            }

            @Override
            public void onAdShow() {
                if (splashListener != null){
                    splashListener.onAdLoadedAndShow();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (splashListener != null){
                    splashListener.onError(s,s1);
                    // On the network-unavailable message the caller also gets a dismissal, so the
                    // splash screen can close; any other error triggers only onError.
                    if ("网络不可用".equals(s1)){
                        splashListener.onAdDismiss();
                    }
                }
            }
        };

        SplashAdController controller = new SplashAdController();
        controller.setAdUnitId(adSlotId);
        controller.adParam = adParam;
        controller.mBinder = mBinder;
        controller.setOnAdListener(splashAdListener);
        controller.setKsGoListener(ksGoListener);
        return controller;
    }

    /**
     * Creates a controller with no container, binder or Ks listener; its wrapper passes the loaded
     * response up to adListener instead of showing it, and it never touches the static
     * parentViewGroup or splashAdListener.
     */
    public static SplashAdController create(String adSlotId, AdParam adParam, SplashAdListener adListener) {
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdClicked() {
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (adListener != null){
                    adListener.onAdDismiss();
                }
            }

            @Override
            public void onAdLoaded(SplashAdResponse splashAdResponse) {
                if (checkShowFlow(splashAdResponse)) {
                    if (adListener != null) {
                        adListener.onAdLoaded(splashAdResponse);
                    }
                }
            }

            @Override
            public void onAdShow() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (adListener != null){
                    adListener.onError(s,s1);
                }
            }
        };

        SplashAdController controller = new SplashAdController();
        controller.adParam = adParam;
        controller.setAdUnitId(adSlotId);
        controller.setOnAdListener(splashAdListener);
        return controller;
    }

    /**
     * Marks the show flow on SplashFlowManager and returns true for any response, null included;
     * the response is never inspected.
     */
    public static boolean checkShowFlow(SplashAdResponse splashAdResponse){
        SplashFlowManager.getInstance().markShowFlow();
        return true;
    }

    @Override
    public void onDevRequest() {
        if (!trackEventDevRequest){
            trackEventDevRequest = true;
            super.onDevRequest();
        }

    }

    @Override
    public String getAdType() {
        return "splash";
    }

    /**
     * Builds a new splashLoadListener, then uses the cached response for key if there is one,
     * otherwise loads through the adapter with a timeout callback; errors and timeouts go to the
     * base fallback methods with this adapter, and fills go to onAdListener.
     */
    @Override
    public void loadAd(@NonNull AdAdapter<AdParam, SplashLoadListener> adapter, String dspEngineName, final String key) {
        splashLoadListener = new SplashLoadTimeoutListener() {
            @Override
            public void onADRequest() {
            }

            @Override
            public void onADError(String info) {
                tryNextFlowRunByError(adapter);
            }

            @Override
            public void onADShow() {
                saveAdWeidth();
                onAdListener.onAdShow();
            }

            @Override
            public void onADClick() {
                Log.e("onAdListener","--->>onADClick");

                if (onAdListener!=null){
                    // The click is marked in the flow manager only when a listener exists to
                    // receive it.
                    SplashFlowManager.getInstance().markClicked();
                    ((SplashAdListener)onAdListener).onAdClicked();
                }

            }

            @Override
            public void onADFinish(boolean isClickFinish) {

                // A finish not caused by a click first asks asynAdNext for a follow-up; if that
                // succeeds, nothing is cleared or dismissed and the next ad runs. A click-driven
                // finish dismisses at once, without trying another ad or clearing state.
                if (!isClickFinish) {
                    boolean isSucc = asynAdNext("onADFinish");
                    if (isSucc) {
                        return;
                    }
                    // Clears the static container and listener first; onAdListener is an instance
                    // field and stays set, so the dismissal on the next line still arrives.
                    onFinsh();
                    onAdListener.onAdDismiss();
                } else {
                    onAdListener.onAdDismiss();
                }
            }

            @Override
            public void onTimeout(String info) {
                tryNextFlowRunByTimeout(adapter);
            }

            @Override
            public void onAdLoaded(final SplashAdResponse loadedResponse) {
                // Under the shared lock, tryCacheAdSplash decides whether to hold the response
                // back; only when it returns false is the fill tracked, hasAd set, and the
                // response delivered.
                synchronized (object) {
                    boolean delay = tryCacheAdSplash(key, adapter, loadedResponse,
                            adapter.getDspType(), adapter.getLifeTime());
                    if (!delay) {
                        AdAnalytics.trackEvent("ares_dev_fill", adId, adUnitId, "splash", sessionId,
                                adapter.getDspType().getPlatform());
                        SplashFlowManager.getInstance().setHasAd(true);
                        ((SplashAdListener)onAdListener).onAdLoaded(loadedResponse);
                    }
                }
            }
        };
        // A cached response for this key skips the network load; SplashAdapter instances are
        // rebound to the current param, the biz listener and a callback feeding this call's
        // splashLoadListener, so their later events reach this controller.
        SplashAdResponse cacheResponse = obtainCache(key, SplashAdResponse.class);
        if (cacheResponse != null) {
            if (cacheResponse instanceof SplashAdapter){
                SplashAdapter cacheAd = (SplashAdapter) cacheResponse;
                cacheAd.setParam(adParam);
                cacheAd.setSplashBizListener(splashBizListener);
                cacheAd.setCallback(LoadCallbackFactory.create(adId, adUnitId, key,
                        adapter.getDspType(), sessionId, splashLoadListener));
            }
            AdAnalytics.logEvent(sessionId, adapter.getDspType().getPlatform(), getAdType(), adId, adUnitId, key, "get cache");
            // The cached response takes the same onAdLoaded path as a fresh fill, so it is still
            // subject to tryCacheAdSplash.
            splashLoadListener.onAdLoaded(cacheResponse);
        } else {
            // Raises the timeout to a floor of 4000: a configured 3000 becomes 4000, while 5000 is
            // kept.
            if (timeout < 4000){
                timeout = 4000;
            }
            ((SplashAdapter)adapter).setSplashBizListener(splashBizListener);
            adapter.setCallback(LoadCallbackFactory.createWithTimeout(adId, adUnitId, key,
                    adapter.getDspType(), timeout, sessionId, splashLoadListener));
            adapter.load();
        }
    }

    /**
     * Clears this controller's splashLoadListener and also the shared static splashAdListener and
     * parentViewGroup, which affects every controller made by the view-based create.
     */
    public void onFinsh(){
        splashLoadListener = null;
        if (splashAdListener !=null){
            splashAdListener = null;
        }
        parentViewGroup = null;
        parentViewGroup = null;
    }


    /**
     * Asks the splash service whether another ad can be shown; a false result also sets hasAd to
     * false, while a true result leaves hasAd unchanged.
     */
    public static boolean isHasNext() {
        boolean nextShow = SplashFlowManager.getInstance().getSplashAdService().nextShow();
        if (!nextShow) {
            SplashFlowManager.getInstance().setHasAd(false);
        }
        return nextShow;
    }

    @Override
    public boolean syncAdNext(String dspEngineName) {

        if (SplashFlowManager.getInstance().isSyncMode()){
            if (SplashFlowManager.getInstance().isNextEnabled()){
                return synNextAdLoad();
            }else{
                if (SplashFlowManager.getInstance().getSplashAdService().nextShow()&&SplashFlowManager.getInstance().isNextEnabled()){//广告数据同步
                    return synNextAdLoad();
                }
                return false;
            }
        }else{
            if (SplashFlowManager.getInstance().isNextEnabled()){
                return SplashFlowManager.getInstance().getSplashAdService().nextShow();
            }
            return false;
        }
    }

    public static SplashAdController create(String adSlotId, ViewGroup viewGroup,
                                            AdParam adParam, SplashEyeAdBinder mBinder,
                                            SplashListener splashListener,
                                            KsGoListener  ksGoListener) {
        return create(adSlotId, viewGroup, mBinder, adParam, splashListener,ksGoListener);
    }

    /**
     * Records firmId as dspName even when the factory returns null. A non-null adapter always gets
     * adParam, gets the binder or Ks listener only if it implements the matching interface and the
     * value is set, and is remembered in adAdapter only in those cases.
     */
    @Override
    public AdAdapter<AdParam, SplashLoadListener> createAdapter(Context context, String firmId, AdConfigBean.DspEngine engine) {
        AdAdapter<AdParam, SplashLoadListener> adapter = AdapterFactory.createSplashAdapter(context, firmId,
                engine);
        this.dspName = firmId;
        if (adapter != null) {
            adapter.setParam(adParam);
            if (adapter instanceof SplashEyesListener && mBinder != null) {
                ((SplashEyesListener) adapter).setSplashEyeBinder(mBinder);
                adAdapter = adapter;
            }

            if (adapter instanceof KsListener && ksGoListener != null){
                ((KsListener) adapter).setKsListener(ksGoListener);
                adAdapter = adapter;
            }
        }
        return adapter;
    }

    /**
     * The && short-circuit calls isHasNext, which may clear hasAd, only when both sync mode and
     * next are enabled.
     */
    private boolean isSyncNext(){

        return SplashFlowManager.getInstance().isSyncMode() && SplashFlowManager.getInstance().isNextEnabled() && isHasNext();
    }

    public static ViewGroup getParentViewGroup(){
        return parentViewGroup;
    }

    /**
     * Under the shared lock it takes the next entity, prefers a cached response for its key and
     * otherwise falls back to the service's nextShowAD. A ready response is rebound and delivered,
     * and the method returns true; with no entity or response it returns false unless isSyncNext
     * reports more ads, in which case it tries again.
     */
    public boolean synNextAdLoad() {
        synchronized (object) {
            splashADEntity = SplashFlowManager.getInstance().getSplashAdService().getSplashAdEntity();
            if (splashADEntity != null) {
                SplashAdResponse cacheSplash = obtainCache(splashADEntity.adKey, SplashAdResponse.class);
                SplashAdResponse splashAdResponse = SplashFlowManager.getInstance().getSplashAdService().nextShowAD();
                // On a cache miss with a service response present, the key's cache slot is cleared
                // and the service response is used.
                if (cacheSplash == null && splashAdResponse != null) {
                    clearCache(splashADEntity.adKey);
                    cacheSplash = splashAdResponse;
                }

                // Delivery needs both values to be non-null, so a cache hit alone is not delivered
                // when the service returns null; it falls through to the retry check.
                if (cacheSplash != null && splashAdResponse != null) {
                    if (cacheSplash instanceof SplashAdapter){
                        ((SplashAdapter)cacheSplash).setParam(adParam);
                        ((SplashAdapter)cacheSplash).setCallback(LoadCallbackFactory.create(adId,
                                adUnitId,
                                splashADEntity.adKey,
                                splashADEntity.adapter.getDspType(),
                                sessionId,
                                splashLoadListener));
                    }
                    onAdListener.onAdLoaded(cacheSplash);//调用上层接口，刷新上层数据
                    return true;
                } else {
                    if (!isSyncNext()) {
                        return false;
                    }
                }
            } else if (!isSyncNext()) {
                return false;
            }
            // Retries by re-entering this method under the same reentrant lock, recursing until
            // delivery or isSyncNext fails, and returns whether a nested call delivered an ad.
            return synNextAdLoad();
        }
    }

    private void NextAdLoad() {
        synNextAdLoad();
    }


    public AdAdapter<AdParam, SplashLoadListener> getAdAdapter() {
        return adAdapter;
    }

    public void setKsGoListener(KsGoListener ksGoListener) {
        this.ksGoListener = ksGoListener;
    }

    public void setAdAdapter(AdAdapter<AdParam, SplashLoadListener> adAdapter) {
        this.adAdapter = adAdapter;
    }

    public String getDspName() {
        return dspName;
    }


    /**
     * Shared by every adapter and cached response that loadAd prepares; each event is logged and
     * passed to AdEventTracker under the matching listener event name, with the id the adapter
     * reports.
     */
    public SplashBizListener splashBizListener = new SplashBizListener() {

        @Override
        public void onADClick(String adId,View view) {
            Log.i("SplashAdController", "==splash===onADClick==by:" + adId);
            AdEventTracker.getInstance().exposeSplash(adId, "onAdClicked");
        }

        @Override
        public void onError(String by, String error) {
            Log.i("SplashAdController", "==splash===onError==by:" + by + ",error:" + error);
            AdEventTracker.getInstance().exposeSplashWithExtra(by, "onError", error);
        }

        @Override
        public void onFinshDone(String adId) {
            Log.i("SplashAdController", "==splash===onFinshDone==by:" + adId);
            AdEventTracker.getInstance().exposeSplash(adId, "onAdDismiss");
        }

        @Override
        public void onShow(String adId) {
            Log.i("SplashAdController", "==splash===onShow==by:" + adId);
            AdEventTracker.getInstance().exposeSplash(adId, "onAdShow");
        }

    };


}
