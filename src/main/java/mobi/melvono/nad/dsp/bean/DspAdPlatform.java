package mobi.melvono.nad.dsp.bean;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

import mobi.melvono.dsp.http.Callback;
import mobi.melvono.dsp.http.VolleyHttps;
import mobi.melvono.dsp.utils.Androids;
import mobi.melvono.dsp.utils.Constant;
import mobi.melvono.dsp.utils.LRUCache;
import mobi.melvono.dsp.utils.Logger;

/**
 * Process-wide static state for the ad SDK: app id, application context and a small cache of ad
 * objects keyed by placement.
 */
public class DspAdPlatform {
    public static String appid;

    /**
     * Holds at most 10 entries, so an ad stored with setAd can be dropped once more placements are
     * added after it.
     */
    public static final Map<String, Object> adsListeners = new LRUCache<>(10);
    public static Context context;


    /**
     * 切换 debug 模式
     */
    public static void startDebug() {
        // Flips a global flag for the whole process, so every later log call is affected, not just
        // this caller's.
        Logger.PRODUCTION = false;
    }

    /**
     * 切换 debug url 模式
     */
    public static void startDebugUrl() {
        // Flips a global flag for the whole process, affecting every request built after this
        // call.
        Constant.PRODUCTION = false;
    }

    /**
     * 设置 appid 值
     *
     * @param appid 广告平台的appid
     */
    public static void setAppid(String appid) {
        DspAdPlatform.appid = appid;
    }


    /**
     * 获取 appid 值
     *
     * @return appid 值
     */
    public static String getAppid() {
        return appid;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Only the first context is kept. The application context is stored rather than an
        // activity, so the static field does not hold a screen alive.
        if (DspAdPlatform.context == null) {
            DspAdPlatform.context = context.getApplicationContext();
        }
        // Runs on every call, even when a context was already stored.
        Androids.init(DspAdPlatform.context);
    }

    /**
     * get Context
     *
     * @return Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * set Ad
     *
     * @param key 广告位的key
     * @param object 广告
     */
    public static void setAd(@NonNull String key, @NonNull Object object) {
        adsListeners.put(key, object);
    }

    /**
     * get Ad
     *
     * @param key 广告位的key
     * @return 广告
     */
    public static <T> T getAd(@NonNull String key) {
        // The cast is unchecked. A wrong T fails with ClassCastException where the caller assigns
        // the result, not here.
        return (T) adsListeners.get(key);
    }

    /**
     * remove ad
     *
     * @param key 广告位的key
     */
    public static void removeAd(@NonNull String key) {
        adsListeners.remove(key);
    }

    /**
     * tracking url
     *
     * @param key 广告位的key
     * @param url request url
     */
    public static void tracking(final String key, String url) {
        // Uses the stored context, so init must run first. The response is only logged and never
        // retried.
        VolleyHttps.getInstance(context).get(url, new Callback() {
            @Override
            public void onResponse(String data) {
                Logger.i("%s data==> (%s)", key, data);
            }

            @Override
            public void onFailure(String error) {
                Logger.e("%s error==> %s", key, error);
            }
        });
    }
}
