package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zendeza.mediation.OnErrorListener;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mobi.melvono.base.ComponentHolder;

/**
 * The request flow of one ad slot. The slot's steps come from the ad config in force; each step's
 * platform adapter is tried in turn (a failed or missing one moves to the next step) until one
 * delivers an ad; when no step is left, the listener gets onError with the code of the reason.
 *
 * @param <T> the adapter type of this ad kind
 * @param <K> the caller's listener
 */
public abstract class SplashAdLoader<T, K extends OnErrorListener> extends AdInfo {
    /**
     * The slot's id on the config server (known once the config is read).
     */
    public String adId;
    /**
     * The slot code the app asked with.
     */
    public String adUnitId;
    public String appId;
    /**
     * One id per request, tagged on every report of it.
     */
    public String sessionId = UUID.randomUUID().toString();
    public K onAdListener;
    /**
     * Load timeout of one step, ms.
     */
    public int timeout = 5000;
    public List<AdConfigBean.DspEngine> flow = new ArrayList<>();
    public int flowIndex = 0;
    public boolean finished = false;
    /**
     * Set once an ad of the slot has been shown, so the statistics learn from later shows only.
     */
    public boolean learnMode = false;

    public abstract String getAdType();

    /**
     * The adapter of one flow step, or null when its platform has none.
     */
    public abstract T createAdapter(Context context, String dspName, AdConfigBean.DspEngine dspEngine);

    /**
     * Starts the adapter of the current step; it calls nextFlowRun when it gives no ad.
     */
    public abstract void loadAd(@NonNull T adapter, String dspName, String adKey);

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        if (this.adId == null) {
            this.adId = adUnitId;
        }
    }

    public void setOnAdListener(K onAdListener) {
        this.onAdListener = onAdListener;
    }

    @Override
    public String getWeightKey() {
        return getAdType() + "_" + adUnitId;
    }

    /**
     * Reads the slot from the ad config and starts its first step.
     */
    public void load() {
        AdConfigBean config = AdConfigHolder.getConfig();
        if (config == null) {
            onSlotAdError(adUnitId, AdErrorType.FILEPARS.getCode());
            return;
        }
        AdConfigBean.SlotBean slot = config.getSlot(adUnitId);
        if (slot == null) {
            onSlotAdError(adUnitId, AdErrorType.NOSLOTID.getCode());
            return;
        }
        if (!slot.isOpen()) {
            onSlotAdError(adUnitId, AdErrorType.ClOSEDAD.getCode());
            return;
        }
        if (slot.getFlow().isEmpty()) {
            onSlotAdError(adUnitId, AdErrorType.NOADFLOW.getCode());
            return;
        }
        if (slot.getSlotId() != null) {
            adId = slot.getSlotId();
        }
        if (slot.getTimeout() > 0) {
            timeout = slot.getTimeout();
        }
        synchronized (this) {
            flow = new ArrayList<>(slot.getFlow());
            flowIndex = 0;
            finished = false;
        }
        onDevRequest();
        nextFlowRun();
    }

    /**
     * Moves to the next step that has an adapter; with none left, ends the request with an error.
     */
    public void nextFlowRun() {
        T adapter = null;
        AdConfigBean.DspEngine engine = null;
        synchronized (this) {
            if (finished) {
                return;
            }
            Context context = ComponentHolder.getContext();
            while (flowIndex < flow.size()) {
                engine = flow.get(flowIndex++);
                adapter = createAdapter(context, engine.getName(), engine);
                if (adapter != null) {
                    break;
                }
                L.d("[%s-%s] no adapter for %s", getAdType(), adUnitId, engine.getName());
            }
            if (adapter == null) {
                finished = true;
            } else {
                currentEngine = engine;
            }
        }
        if (adapter == null) {
            onSlotAdError(adUnitId, AdErrorType.NOADAVA.getCode());
            return;
        }
        loadAd(adapter, engine.getName(), engine.getAdUnitId());
    }

    /**
     * Same as nextFlowRun: the next step loads while the current ad plays out.
     */
    public void asynNextAd() {
        nextFlowRun();
    }

    /**
     * Marks the request as delivered, so a late error of a step does not run the flow on.
     */
    public synchronized void onFlowFilled() {
        finished = true;
    }

    public void updateLearnMode() {
        learnMode = true;
        onFlowFilled();
    }

    public void onDevRequest() {
        AdAnalytics.reportAdSlotInfo("ares_dev_request", adId, adUnitId, getAdType(), sessionId);
    }

    /**
     * Ends the request of the slot with an error code (one of AdErrorType's, or a plain one).
     */
    public void onSlotAdError(String slot, int errorCode) {
        synchronized (this) {
            finished = true;
        }
        String message = "no ad";
        for (AdErrorType type : AdErrorType.values()) {
            if (type.getCode() == errorCode) {
                message = type.getMessage();
            }
        }
        L.i("[%s-%s] slot error %d %s", getAdType(), slot, errorCode, message);
        AdAnalytics.reportAdSlotInfo("ares_slot_error", adId, slot, getAdType(), sessionId);
        if (onAdListener != null) {
            onAdListener.onError(String.valueOf(errorCode), message);
        }
    }
}
