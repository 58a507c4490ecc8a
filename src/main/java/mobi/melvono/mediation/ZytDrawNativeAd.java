/*
 * Starts a draw-native ad load for a slot on the caller's thread, with results going to the given
 * listener.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.draw.DrawNativeLoadAdListener;

import app.core.DrawNativeAdLoader;

public class ZytDrawNativeAd {

    public static void loadAd(final String adSlotId, final DrawNativeLoadAdListener loadAdListener) {
        DrawNativeAdLoader.create(adSlotId, loadAdListener).load();
    }

}
