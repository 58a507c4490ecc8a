/*
 * Holds the folder videos are cached in and the ProxyConfig limits, and creates the folder when it
 * is absent. The Builder supplies the video-cache folder under the app cache and a default config.
 */
package app.core;

import android.content.Context;

import java.io.File;

/**
 * The ad video cache: the folder videos are cached in and its limits.
 */
public class HttpProxyCacheServer {
    public final File cacheRoot;
    public final ProxyConfig config;

    public HttpProxyCacheServer(File cacheRoot, ProxyConfig config) {
        this.cacheRoot = cacheRoot;
        this.config = config;
        if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
    }

    public static class Builder {
        public final File cacheRoot;
        /**
         * This is the default when setConfig is not called; its second argument is 50 MB (52428800
         * bytes).
         */
        public ProxyConfig config = new ProxyConfig(20, 50 * 1024 * 1024);

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder setConfig(ProxyConfig config) {
            this.config = config;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, config);
        }
    }
}
