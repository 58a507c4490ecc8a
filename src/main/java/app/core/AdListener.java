package app.core;

/**
 * Events an ad adapter reports while it loads and shows one ad.
 */
public interface AdListener {

    void onADRequest();

    void onADShow();

    void onADFinish(boolean success);

    void onADClick();

    void onADError(String error);
}
