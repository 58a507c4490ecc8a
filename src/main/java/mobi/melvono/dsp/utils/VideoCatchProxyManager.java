/*
 * Holds one process-wide HTTP caching proxy for video. init creates it, and getProxy returns it,
 * or null until a build has succeeded.
 */
package mobi.melvono.dsp.utils;

import android.app.Application;

import app.core.HttpProxyCacheServer;
import app.core.ProxyConfig;

public class VideoCatchProxyManager {

    /**
     * Volatile so the double-checked init publishes the built proxy to other threads. A failed
     * build leaves it null, so a later init call tries again.
     */
    public static volatile HttpProxyCacheServer proxy;

    public static boolean alreadyInit() {
        return proxy != null;
    }

    public static HttpProxyCacheServer getProxy() {
        if (!alreadyInit()) return null;
        return proxy;
    }

    public static void init(Application application) {
        if (proxy != null) return;
        synchronized (VideoCatchProxyManager.class) {
            if (proxy != null) return;
            try {
                HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(application);
                builder.setConfig(
                        new ProxyConfig(20, 50 * 1024 * 1024)
                );
                HttpProxyCacheServer build = builder.build();
                proxy = build;
            } catch (Exception e) {
                proxy = null;
            }

        }
    }
}
