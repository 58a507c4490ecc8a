package app.core;

import java.util.LinkedHashMap;

/**
 * Keeps how much each image key was used, most recently used last.
 */
public final class MemoryCache {
    public static final MemoryCache INSTANCE = new MemoryCache();

    public final LinkedHashMap<String, Float> usage = new LinkedHashMap<>(16, 0.75f, true);

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public synchronized void touch(String key, float weight) {
        Float old = usage.get(key);
        usage.put(key, old == null ? weight : old + weight);
    }
}
