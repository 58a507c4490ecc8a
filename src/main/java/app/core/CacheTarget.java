package app.core;

/**
 * A local date-time without a zone, held as milliseconds from 1970-01-01T00:00 local time.
 */
public final class CacheTarget {
    public final long localMillis;

    public CacheTarget(long localMillis) {
        this.localMillis = localMillis;
    }
}
