package com.zendeza.mediation.base;

import com.zendeza.mediation.bean.AdConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the ad platforms' start-up objects, by platform name (DspType.getPlatform()).
 */
public class AdPlatformManager {
    public static final Map<String, PlatfromInitialized> platforms = new HashMap<>();

    public static synchronized void register(String platform, PlatfromInitialized initialized) {
        platforms.put(platform, initialized);
    }

    public static synchronized PlatfromInitialized get(String platform) {
        return platforms.get(platform);
    }

    /**
     * Starts each registered platform that the config lists; one platform failing does not stop
     * the others.
     */
    public static synchronized void initAll(List<AdConfigBean.InitInfo> infos) {
        if (infos == null) {
            return;
        }
        for (AdConfigBean.InitInfo info : infos) {
            PlatfromInitialized initialized = platforms.get(info.getPlatform());
            if (initialized == null) {
                L.d("platform %s not registered", info.getPlatform());
                continue;
            }
            try {
                initialized.init(info);
            } catch (RuntimeException e) {
                L.e("platform %s init failed: %s", info.getPlatform(), e.getMessage());
            }
        }
    }
}
