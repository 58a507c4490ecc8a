package mobi.melvono;

import com.zendeza.mediation.bean.AdConfigBean;

import app.core.AdConfigHolder;

/**
 * Switches of the mediation platform read from the ad config in force.
 */
public class PlatFormConfig {
    public static final PlatFormConfig INSTANCE = new PlatFormConfig();

    public static PlatFormConfig init() {
        return INSTANCE;
    }

    /**
     * Whether loaded ads may be kept for later requests; off while no config is loaded.
     */
    public boolean isCache() {
        AdConfigBean config = AdConfigHolder.getConfig();
        return config != null && config.isCache();
    }
}
