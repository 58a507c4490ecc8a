package app.core;

/**
 * Per-key store of last times and named counters.
 */
public interface CacheStore {
    long getTimestamp(String key);

    void putNested(String key, String prop, int value);

    void markTime(String key);
}
