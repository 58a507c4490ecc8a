package mobi.melvono.base;

/**
 * Callbacks of one splash ad request.
 */
public interface SplashListener {

    void onAdClicked();

    void onAdDismiss();

    void onAdLoadedAndShow();

    void onError(String code, String msg);
}
