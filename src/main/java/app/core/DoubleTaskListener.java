package app.core;

import android.support.annotation.NonNull;

/**
 * Result of doubling a task's reward: the doubled reward on success, else an error code (404 no
 * such task, 500 not doublable) and its message.
 */
public interface DoubleTaskListener {
    void onSuccess(@NonNull RewardResult result);

    void onError(int code, @NonNull String message);
}
