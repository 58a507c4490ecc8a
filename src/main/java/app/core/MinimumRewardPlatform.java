package app.core;

import com.zendeza.mediation.base.PlatfromInitialized;
import com.zendeza.mediation.bean.AdConfigBean;

/**
 * The URL reward "platform" needs no SDK: it is ready as soon as it is started.
 */
public class MinimumRewardPlatform implements PlatfromInitialized {
    public boolean initSuccess = false;

    @Override
    public void init(AdConfigBean.InitInfo init) {
        initSuccess = true;
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
