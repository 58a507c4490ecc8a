package app.core;

import java.io.File;

/**
 * Callback that receives a cache file together with its URL and an integer percents value.
 */
public interface CacheAvailableListener {
    void onCacheAvailable(File cacheFile, String url, int percents);
}
