/*
 * Static entry point for banner ads: after checking that UiThread2 is initialized, loadAd replaces
 * the single static BannerAdLoader with a new one on the main handler and starts it. onDestory and
 * onResume post to the same handler and forward to whichever loader is current. Because each load
 * replaces the shared field, lifecycle calls reach only the most recent banner.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.banner.BannerLoadListener;
import com.zendeza.mediation.base.L;

import app.core.UiThread2;
import app.core.BannerAdLoader;

public class ZytBannerAd {
    public static BannerAdLoader bannerAdControllerN;

    public static void loadAd(final String slotID, final AdParam adParam, final BannerLoadListener bannerLoadListener) {
        if (!UiThread2.isInitialized()) {
            L.d("ZYTMediationSDK not init or init failed");
            return;
        }

        // Creation, loading and lifecycle forwarding all run in posting order on one handler, so a
        // destroy posted after a load acts on the loader that load created.
        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bannerAdControllerN = null;
                bannerAdControllerN = BannerAdLoader.create(slotID, adParam, bannerLoadListener);
                bannerAdControllerN.load();
            }
        });
    }

    public static void loadAd(final String slotID, final BannerLoadListener bannerLoadListener) {
        loadAd(slotID, null, bannerLoadListener);

    }

    public static void onDestory() {

        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdControllerN != null) {
                    bannerAdControllerN.onDestory();
                }
            }
        });
    }


    public static void onResume() {

        UiThread2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdControllerN != null) {
                    bannerAdControllerN.onResume();
                }
            }
        });
    }
}
