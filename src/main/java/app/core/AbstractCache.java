/*
 * Caches per-key timestamps and per-key string-to-integer maps in memory, falling back to
 * AdLearningStore for keys with no in-memory entry.
 */
package app.core;

import java.util.HashMap;

/**
 * 缓存信息父类
 */
public abstract class AbstractCache implements CacheStore {

    public HashMap<String, Long> timestamps = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> nestedMaps = new HashMap<>();

    public long getTimestamp(String key) {
        Long timestamp = findTimestamp(key);
        if (timestamp != null) {
            return timestamp;
        } else {
            // A miss here does not fill timestamps, so each call for an unmarked key goes back to
            // AdLearningStore.
            return AdLearningStore.loadTimestamp(key);
        }
    }

    public void removeEntry(String placementId) {
        // Only the nested map is dropped; the key's timestamp stays.
        nestedMaps.remove(placementId);
    }

    public void putNested(String key, String prop, int value) {
        HashMap<String, Integer> nestedMap = nestedMaps.get(key);
        if (nestedMap != null) {
            nestedMap.put(prop,value);
        } else {

            // On a first write the stored map is loaded and kept in nestedMaps, so later writes
            // and findNested see it; a new empty map is used when neither the memory nor the store
            // has one.
            nestedMap = findMap(key);
            if (nestedMap == null) {
                nestedMap = new HashMap<>();
            }
            nestedMap.put(prop,value);
            nestedMaps.put(key,nestedMap);
        }
    }

    public HashMap<String, Integer> findMap(String key) {
        HashMap<String, Integer> data = findNested(key);
        return data != null ? data : AdLearningStore.loadMap(key);
    }

    public Long findTimestamp(String positionId) {
        return timestamps.get(positionId);
    }

    public HashMap<String, Integer> findNested(String positionId) {
        return nestedMaps.get(positionId);
    }

    public void markTime(String key) {
        HashMap<String, Long> map = timestamps;
        map.put(key,System.currentTimeMillis());
    }

}
