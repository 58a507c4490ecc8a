package app.core;

/**
 * Result of a coin task's ad request. The task layer calls onAdLoaded or onAdFailed; callers
 * written against the other names (onSuccess, onFailed, onError) are reached through the defaults.
 */
public interface AdRequestCallback {

    default void onAdLoaded(CoinAdReward result) {
        onSuccess(result);
    }

    default void onSuccess(CoinAdReward result) {
    }

    default void onAdFailed(int code, String msg) {
        onFailed(code, msg);
    }

    default void onFailed(int code, String msg) {
        onError(code, msg);
    }

    default void onError(int code, String msg) {
    }
}
