package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ApiService cache kept in memory for the life of the process. An unknown key gives null.
 */
public class DefaultApiService implements ApiService {
    public final ConcurrentHashMap<String, CacheValue> values = new ConcurrentHashMap<String, CacheValue>();

    @Override
    public void put(String key, CacheValue value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public CacheValue get(String key) {
        return values.get(key);
    }
}
