package app.core;

import android.support.annotation.NonNull;

/**
 * Result of claiming the reward of a task: the reward on success, else an error code (404 no such
 * task, 500 not claimable) and its message.
 */
public interface TaskListener {
    void onSuccess(@NonNull RewardResult result);

    void onFailure(int code, @NonNull String message);
}
