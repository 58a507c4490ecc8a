package mobi.melvono.dsp;

import android.view.View;

/**
 * Events of one DSP ad.
 */
public interface AdListener {

    void onError(String error);

    void onAdLoaded();

    void onShow(View view);

    void onAdClicked();

    void onClose();
}
