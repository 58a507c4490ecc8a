/*
 * Key-value contract: put stores a CacheValue under a string key, and get looks one up by key.
 */
package app.core;

public interface ApiService {
    void put(String key,CacheValue value);
    CacheValue get(String key);
}
