/*
 * Sets up the ad mediation SDK at startup. It sets the channel id from the app's meta data and a
 * default local config file chosen by channel name, then starts init with the app id and secret
 * key. Init success and failure are sent to analytics, while the second listener ignores both
 * outcomes.
 */
package app.core;

import android.app.Application;
import android.util.Pair;

import com.zendeza.mediation.InitSDK;

import mobi.melvono.ZYTMediationSDK;

public class SdkInitializer {

    public static void initMediation(Application application) {
        ZYTMediationSDK.setChannelId(AppInfoHelper.getChannelFromMeta(application));
        String channel = AppInfoHelper.getChannelName();
        // Only "huawei" and "tt01" get their own config; any other channel, or a null one, falls
        // back to the shop file because equals is called on the literal.
        if ("huawei".equals(channel))
            ZYTMediationSDK.setConfigDefaultPath("local_config_hw.json");
        else if ("tt01".equals(channel))
            ZYTMediationSDK.setConfigDefaultPath("local_config_tt01.json");
        else
            ZYTMediationSDK.setConfigDefaultPath("local_config_shop.json");
        ZYTMediationSDK.initSdk(application, "" + ServerConfig.appId, ServerConfig.secretKey, new ZYTMediationSDK.InitListener() {
            @Override
            public void initSuccess() {
                Analytics.trackEvent("sdk_initialize", Pair.create("linit_time_success", "智营通"));
            }

            @Override
            public void initFail() {
                Analytics.trackEvent("sdk_initialize", Pair.create("linit_time_failure", "智营通"));
            }
        }, new InitSDK.TTRegisterInitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail() {

            }
        });
    }
}
