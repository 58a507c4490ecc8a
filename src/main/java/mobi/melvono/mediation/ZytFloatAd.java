/*
 * Creates a float or float-plus loader for a slot with its parameters and listener and starts it
 * right away on the calling thread. No reference is kept, so there is no handle for later
 * lifecycle calls.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.floatAd.FloatAdListener;
import com.zendeza.mediation.floatAd.FloatPlusAdListener;

import app.core.FloatPlusAdController;
import app.core.FloatAdLoader;

public class ZytFloatAd  {

    public static void loadFloatAd(final String slotID, final AdParam adParam,final FloatAdListener loadAdListener) {
        FloatAdLoader floatAdController = FloatAdLoader.create(slotID, adParam, loadAdListener);
        floatAdController.load();
    }

    public static void loadFloatPlusAd(final String slotID, final AdParam adParam,final FloatPlusAdListener loadAdListener) {
        FloatPlusAdController floatPlusAdController = FloatPlusAdController.create(slotID, adParam, loadAdListener);
        floatPlusAdController.load();
    }
}
