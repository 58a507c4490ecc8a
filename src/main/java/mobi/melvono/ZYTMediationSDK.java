package mobi.melvono;

import android.app.Application;

import com.zendeza.mediation.InitSDK;
import com.zendeza.mediation.base.AdPlatformManager;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.AdConfigBean;

import app.core.AdConfigHolder;
import app.core.AdAnalytics;
import app.core.PlatformChecker;
import app.core.UiThread2;
import mobi.melvono.base.ComponentHolder;

/**
 * Entry of the mediation SDK: reads the default ad config from the assets, registers the platform
 * adapter factories that are present, starts the platforms the config lists and opens the ad
 * loaders.
 */
public class ZYTMediationSDK {
    public static final String TT_FACTORY = "com.zendeza.mediation.tt.TTAdapterFactory";
    public static final String GDT_FACTORY = "com.zendeza.mediation.gdt.GDTAdapterFactory";
    /**
     * Region build of the SDK; the DSP request takes its device id by it.
     */
    public static String version = "V_CN";
    public static boolean MODEL_DARK = false;
    public static String channelId;
    public static String configDefaultPath = "local_config.json";
    public static String appId;
    public static String secretKey;

    public interface InitListener {

        void initSuccess();

        void initFail();
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setConfigDefaultPath(String path) {
        configDefaultPath = path;
    }

    /**
     * The loaders answer from here on even when no config could be read (each request then ends
     * with the config error); initListener tells whether a config is in force.
     */
    public static void initSdk(Application application, String appId, String secretKey,
                               InitListener initListener, InitSDK.TTRegisterInitListener ttListener) {
        long start = System.currentTimeMillis();
        ZYTMediationSDK.appId = appId;
        ZYTMediationSDK.secretKey = secretKey;
        ComponentHolder.setContext(application);
        if (PlatformChecker.tryInit(TT_FACTORY)) {
            if (ttListener != null) {
                ttListener.initSuccess();
            }
        } else if (ttListener != null) {
            ttListener.initFail();
        }
        PlatformChecker.tryInit(GDT_FACTORY);
        boolean hasConfig = AdConfigHolder.getConfig() != null
                || AdConfigHolder.loadDefault(application, configDefaultPath);
        AdConfigBean config = AdConfigHolder.getConfig();
        if (config != null) {
            AdPlatformManager.initAll(config.getInitInfos());
        }
        UiThread2.setInitialized();
        AdAnalytics.reportSdkInit(hasConfig ? "success" : "fail", application, appId, secretKey, System.currentTimeMillis() - start);
        L.d("ZYTMediationSDK init, config %s", hasConfig);
        if (initListener != null) {
            if (hasConfig) {
                initListener.initSuccess();
            } else {
                initListener.initFail();
            }
        }
    }
}
