package app.core;

import com.zendeza.med.internal.splash.SplashAdService;
import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.base.AdAdapter;

/**
 * State of the splash flow of the current start: whether a splash is showing, was shown or
 * clicked, and the mode for splash ads loaded beyond the first one. By default every splash is
 * shown as it loads (no async or sync "next" mode, no direct save).
 */
public class SplashFlowManager {
    public static final SplashFlowManager INSTANCE = new SplashFlowManager();

    public final SplashAdService splashAdService = new SplashAdService();
    public volatile boolean syncMode = false;
    public volatile boolean nextEnabled = false;
    public volatile boolean asyncMode = false;
    public volatile boolean directSave = false;
    public volatile boolean showing = false;
    public volatile boolean showFlow = false;
    public volatile boolean clicked = false;
    public volatile boolean hasAd = false;

    public static SplashFlowManager getInstance() {
        return INSTANCE;
    }

    public SplashAdService getSplashAdService() {
        return splashAdService;
    }

    public SplashAdService getService() {
        return splashAdService;
    }

    public boolean isSyncMode() {
        return syncMode;
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public boolean isAsyncMode() {
        return asyncMode;
    }

    public boolean isDirectSave() {
        return directSave;
    }

    public void markShowing() {
        showing = true;
    }

    public void markShowFlow() {
        showFlow = true;
    }

    public void markClicked() {
        clicked = true;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean hasCachedAd() {
        return splashAdService.nextShow();
    }

    public boolean isAdReady() {
        return splashAdService.nextShow();
    }

    /**
     * A placement already put on display in this start is not queued again.
     */
    public boolean isBlocked(String adKey) {
        return splashAdService.getDisplayCount(adKey) > 1;
    }

    /**
     * The entity for queuing a loaded splash as the next one; null when the "next" mode is off.
     */
    public SplashAdService.SplashAdEntity buildSplashEntity(Object response, String slot) {
        if (!nextEnabled || !(response instanceof SplashAdResponse) || !(response instanceof AdAdapter)) {
            return null;
        }
        return new SplashAdService.SplashAdEntity(slot, (AdAdapter<?, ?>) response, (SplashAdResponse) response);
    }
}
