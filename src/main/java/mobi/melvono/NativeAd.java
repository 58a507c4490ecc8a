package mobi.melvono;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.NativerAdListener;
import com.zendeza.mediation.base.L;

import app.core.NativeAdLoader;
import app.core.UiThread2;

/**
 * Public entry for native ads: the request runs the slot's flow on the main thread; before the
 * SDK is started it fails at once through the listener.
 */
public class NativeAd {
    public static final String NOT_INIT_CODE = "-1";
    public static final String NOT_INIT_MSG = "ZYTMediationSDK not init or init failed";

    public static void loadAd(final String slotId, final AdParam adParam, final NativerAdListener listener) {
        if (!UiThread2.isInitialized()) {
            L.d(NOT_INIT_MSG);
            if (listener != null) {
                listener.onError(NOT_INIT_CODE, NOT_INIT_MSG);
            }
            return;
        }
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdLoader.create(slotId, adParam, listener).load();
            }
        });
    }
}
