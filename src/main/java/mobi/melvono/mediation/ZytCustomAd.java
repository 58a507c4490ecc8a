/*
 * Creates a CustomAdController for the slot, parameters and listener, then starts loading at once
 * on the calling thread with no initialization check.
 */
package mobi.melvono.mediation;

import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.custom.CustomAdListener;

import app.core.CustomAdController;

public class ZytCustomAd  {

    public static void loadAd(final String slotID, final AdParam adParam,final CustomAdListener adListener) {
        CustomAdController customAdController = CustomAdController.create(slotID, adParam, adListener);
        customAdController.load();
    }
}
