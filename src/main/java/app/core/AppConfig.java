/*
 * Holds the app configuration in one lazily created ConfigLoader backed by "app_config.json",
 * loads it on a background task and can refresh it from the server. init must run before the
 * holder is used; getConfig and downloadConfig call it themselves, while getConfigHolder does not.
 * After the first load finishes, and after a download replaces the stored bean, a ConfigEvent is
 * posted through EventDispatcher and the config version is recorded as an analytics property, so
 * listeners learn of both the initial and the updated config.
 */
package app.core;

import com.cyrelor.word.config.jsonbean.AppConfigBean;
import com.cyrelor.word.net2.jsonbean.ApiResult;

public class AppConfig {
    
    public static final String TAG = "Li\u4e281";
    
    /**
     * Null until init runs; from then on the same loader is shared by every caller.
     */
    public static ConfigLoader<AppConfigBean> configHolder;

    public static AppConfigBean getConfig() {
        init();
        return configHolder.getCurrentBean();
    }

    public static String getTag() {
        return TAG;
    }

    public static ConfigLoader getConfigHolder() {
        return configHolder;
    }

    /**
     * Only the first call does work: later calls see a non-null holder and return at once, so the
     * reload and the HELLO event happen once per process.
     */
    public static void init() {
        if (configHolder == null) {
            configHolder = new ConfigLoader<>(new AppConfigBean(), "app_config.json");
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getConfigHolder().reload();
                }
            }).then(new CompletionAction() {
                @Override
                public void run() throws Exception {
                    Logger2.log(AppConfig.getTag(), "应用配置加载完成了");
                    Logger2.log(AppConfig.getTag(), "发送广播 应用配置加载完成了"
                            + ((AppConfigBean) AppConfig.getConfigHolder().getCurrentBean()).getVersion());
                    EventDispatcher.getDefault().post(new ConfigEvent(ConfigEvent.HELLO));

                    Analytics.setProperty(AppContext.getContext(),
                            "CurrentAppConfigVersion",
                            String.valueOf(((AppConfigBean) AppConfig.getConfigHolder().getCurrentBean()).getVersion()));
                }
            });
        }
    }

    /**
     * Sends the current version to the server and acts on the result code: 1 only reports
     * completion, 0 stores the returned bean and, if updateBean says it changed, posts RESET and
     * records the new version. The callback gets the current time for both codes, but is never
     * called on an error, a null result or any other code.
     */
    public static void downloadConfig(final ConfigLoader.LoadCallback callback) {
        init();
        ApiClient.getInstance().getApiManager().getAppConfig(getConfig().getVersion())
                .enqueue(new ResultCallback<ApiResult<AppConfigBean>, Throwable>() {
                    @Override
                    public void accept(ApiResult<AppConfigBean> result, Throwable throwable) throws Exception {
                        if (throwable != null) {
                            Logger2.log("AppConfig downloadConfig", throwable);
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        switch (result.code) {
                            case 1:
                                callback.onLoaded(System.currentTimeMillis());
                                break;
                            case 0:
                                Logger2.log(AppConfig.getTag(), "downloadConfig + onResponse:");
                                if (AppConfig.getConfigHolder().updateBean(result.data)) {
                                    Logger2.log(AppConfig.getTag(), "应用配置更新了"
                                            + ((AppConfigBean) AppConfig.getConfigHolder().getCurrentBean()).getVersion()
                                            + "segmentId"
                                            + ((AppConfigBean) AppConfig.getConfigHolder().getCurrentBean()).getSegmentId());
                                    EventDispatcher.getDefault().post(new ConfigEvent(ConfigEvent.RESET));

                                    Analytics.setProperty(AppContext.getContext(),
                                            "CurrentAppConfigVersion",
                                            String.valueOf(((AppConfigBean) AppConfig.getConfigHolder().getCurrentBean()).getVersion()));

                                }
                                callback.onLoaded(System.currentTimeMillis());
                                break;
                        }
                    }
                });
    }
    /**
     * Tells listeners which load finished: HELLO after the first local load, RESET after a
     * downloaded config replaced it.
     */
    public static class ConfigEvent {
        public int type = HELLO;
        public static final int HELLO = 0;
        public static final int RESET = 1;

        public ConfigEvent(int eventType) {
            type = eventType;
        }
    }
}
