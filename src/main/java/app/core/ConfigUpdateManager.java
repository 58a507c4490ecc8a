/*
 * Keeps one registry of update configurations keyed by string, plus one background HandlerThread
 * that every config built here receives. getInstance lazily creates the shared manager with
 * double-checked locking. getOrCreateConfig checks a ConfigBuilder (context, parser, non-empty
 * url), then returns the entry already stored under the key or builds, stores and returns a new
 * one. getConfig only looks entries up. Both methods lock on the manager, so lookups and inserts
 * never touch the HashMap at the same time.
 */
package app.core;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import java.util.HashMap;

public class ConfigUpdateManager<T extends Entity> {

    /**
     * Guarded by synchronized(this) in getConfig and getOrCreateConfig; volatile only publishes
     * the map reference itself.
     */
    public volatile HashMap<String, UpdateConfig<T>> configMap;

    public HandlerThread handlerThread;

    public volatile static ConfigUpdateManager instance;

    public ConfigUpdateManager() {
        configMap = new HashMap<>();
        // Started once in the constructor and handed to every config from createConfig, so all
        // configs share this single thread.
        handlerThread = new HandlerThread("ConfigUpdateHolder", 1);
        handlerThread.start();
    }

    public static ConfigUpdateManager getInstance() {

        // Double-checked locking: the volatile field makes a second thread see a fully built
        // manager, and the lock is only taken while instance is still null.
        if (null == instance)
            synchronized (ConfigUpdateManager.class) {
                if (null == instance)
                    instance = new ConfigUpdateManager();
            }
        return instance;
    }

    public UpdateConfig<T> getConfig(String key) {

        synchronized (this) {
            // A null or empty key gives null instead of an exception.
            if (null == key || key.isEmpty())
                return null;
            if (configMap.containsKey(key))
                return configMap.get(key);
        }
        return null;
    }

    /**
     * Builds a config without storing it; only getOrCreateConfig adds entries to configMap.
     */
    public final UpdateConfig<T> createConfig(String key, ConfigBuilder<T> builder) {
        return new UpdateConfigImpl<T>(key, handlerThread, builder);
    }

    public UpdateConfig<T> getOrCreateConfig(String key, ConfigBuilder<T> builder) {

        synchronized (this) {
            if (null == key || key.isEmpty())
                return null;
            // Any failed check returns null, so a caller cannot tell which builder field was
            // missing.
            if (builder.getContext() == null)
                return null;
            if (builder.getParser() == null)
                return null;
            //必须有下载地址不然没有数据
            if (builder.getUrl() == null || builder.getUrl().isEmpty())
                return null;

            // The first config for a key wins: a later call with the same key but a different url
            // returns the stored config and ignores the new builder.
            if (configMap.containsKey(key)) {
                return configMap.get(key);
            }
            UpdateConfig<T> updateConfig = createConfig(key, builder);
            configMap.put(key, updateConfig);
            return updateConfig;
        }
    }

    public static class ConfigBuilder<T extends Entity> {

        public Context context;
        public BytesFactory<T> parser;
        public String url;
        public long interval;
        /**
         * Used unless setStrategy replaces it.
         */
        public BytesConverter strategy = new DefaultBytesConverter();
        public ErrorListener errorCallback;
        public long timeout;

        public BytesConverter getStrategy() {
            return strategy;
        }

        public long getTimeout() {
            return timeout;
        }

        public ConfigBuilder<T> setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public ConfigBuilder<T> setContext(Context context) {
            // Keeps the application context, so a builder stored in the map does not hold an
            // Activity; a null argument throws here.
            this.context = context.getApplicationContext();
            return this;
        }

        public ConfigBuilder<T> setUrl(String url) {
            this.url = url;
            // Logs the url at error level on every call.
            Log.e("getConfigDownload","--->>>this.mUpdateBuilder.getUrl()-->>"+this.url);
            return this;
        }

        public ConfigBuilder<T> setErrorCallback(ErrorListener callback) {
            this.errorCallback = callback;
            return this;
        }

        public ConfigBuilder<T> setParser(BytesFactory<T> factory) {
            this.parser = factory;
            return this;
        }

        public ConfigBuilder<T> setStrategy(BytesConverter strategy) {
            this.strategy = strategy;
            return this;
        }

        public ConfigBuilder<T> setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public BytesFactory<T> getParser() {
            return parser;
        }

        public long getInterval() {
            return interval;
        }

        public String getUrl() {
            return url;
        }

        public Context getContext() {
            return context;
        }

        public ErrorListener getErrorCallback() {
            return errorCallback;
        }
    }

    public interface ErrorListener {
        void onError(int errorCode, String msg);
    }

}
