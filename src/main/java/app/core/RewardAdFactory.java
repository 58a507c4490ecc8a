/*
 * Provides one shared reward-ad adapter factory. Its static helpers register a fetcher per DspType
 * and obtain adapters, both through the same instance, so fetchers registered here are held by the
 * object that fetchAdapter queries.
 */
package app.core;

import android.content.Context;

import com.zendeza.mediation.base.BaseAdAdapterFactory;
import com.zendeza.mediation.bean.AdConfigBean;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.reward.BaseRewardAdapter;

public class RewardAdFactory extends BaseAdAdapterFactory<BaseRewardAdapter> {

    /**
     * INSTANCE is built when Holder is first initialized, which the JVM does only once, even when
     * the first calls happen concurrently.
     */
    public static final class Holder {
        public static final RewardAdFactory INSTANCE = new RewardAdFactory();

        public static RewardAdFactory getInstance() {
            return INSTANCE;
        }
    }

    public static RewardAdFactory getInstance() {
        return Holder.getInstance();
    }

    public static void registerFetcher(DspType dspType, BaseAdAdapterFactory.AdapterFetcher<BaseRewardAdapter> fetcher) {
        RewardAdFactory.getInstance().registerPlatform(dspType, fetcher);
    }

    public static BaseRewardAdapter fetchAdapter(Context pContext, String posId, AdConfigBean.DspEngine dspEngine) {
        return RewardAdFactory.getInstance().getAdapter(pContext, posId, dspEngine);
    }
}
