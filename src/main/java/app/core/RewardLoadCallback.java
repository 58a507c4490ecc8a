/*
 * Merges RewardAdLoadListener and TimeoutListener into a single callback type for reward-ad
 * loading.
 */
package app.core;

import com.zendeza.med.internal.reward.RewardAdLoadListener;
import com.zendeza.mediation.cache.TimeoutListener;

public interface RewardLoadCallback extends RewardAdLoadListener, TimeoutListener {
}
