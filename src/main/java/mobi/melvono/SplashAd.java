/*
 * Starts a splash request for a slot. After the init check, it posts to the main handler, where
 * SplashAdController loads the ad into the container with a default AdParam. The wrapping listener
 * calls AdHelper.onShow(container) when the ad is shown, and AdHelper.onEnd() on dismiss or on
 * error. In each case AdHelper is called before the caller's listener.
 */
package mobi.melvono;

import android.view.ViewGroup;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.base.L;

import app.core.AdHelper;
import app.core.UiThread2;
import mobi.melvono.base.SplashListener;
import mobi.melvono.mediation.SplashAdController;

/**
 * Public entry for splash ads: the slot's flow loads and shows the ad in the container; before the
 * SDK is started it fails at once through the listener.
 */
public class SplashAd {

    /**
     * Loads and, once loaded, shows the splash of slotId in container.
     */
    public static void loadAdMutSyn(final ViewGroup container, final String slotId, final SplashListener listener) {
        // Uninitialized calls fail at once on the calling thread, before anything is posted.
        if (!UiThread2.isInitialized()) {
            L.d(NativeAd.NOT_INIT_MSG);
            if (listener != null) {
                listener.onError(NativeAd.NOT_INIT_CODE, NativeAd.NOT_INIT_MSG);
            }
            return;
        }
        // The controller is always created in a posted task, so loading starts after this method
        // returns, even when called on the main thread.
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SplashAdController.create(slotId, container, AdParam.create().build(), new SplashListener() {
                    @Override
                    public void onAdClicked() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismiss and error both end with AdHelper.onEnd(), so a failed splash is
                        // wound down the same way as one that closes.
                        AdHelper.onEnd();
                        if (listener != null) {
                            listener.onAdDismiss();
                        }
                    }

                    @Override
                    public void onAdLoadedAndShow() {
                        AdHelper.onShow(container);
                        if (listener != null) {
                            listener.onAdLoadedAndShow();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        AdHelper.onEnd();
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }
                }, null).load();
            }
        });
    }
}
