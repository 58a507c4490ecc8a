package app.core;

/**
 * One entry of an ApiService cache: the cached data and the time it was stored.
 */
public class CacheValue {
    public final String data;
    public final long savedAt;

    public CacheValue(String data) {
        this.data = data;
        this.savedAt = System.currentTimeMillis();
    }
}
