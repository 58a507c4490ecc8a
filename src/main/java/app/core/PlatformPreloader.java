/*
 * Registers the MINIMUM_REWARD platform with AdPlatformManager and a fetcher with AdAdapterFactory
 * for the same DspType, so the SDK can build MinimumRewardAdapter instances for it.
 */
package app.core;

import android.content.Context;

import com.zendeza.mediation.AdAdapterFactory;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

public class PlatformPreloader {

    public static void registerRewardAdapters() {
        AdPlatformManager.register(DspType.MINIMUM_REWARD.getPlatform(), new MinimumRewardPlatform());
        AdAdapterFactory.registerReward(DspType.MINIMUM_REWARD,
                new BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter>() {
                    @Override
                    public BaseRewardAdapter get(Context context, AdConfigBean.DspEngine dspEngine) {
                        // Each fetch builds a new adapter for the given context and engine.
                        return new MinimumRewardAdapter(context, dspEngine);
                    }
                });
    }
}
