package app.core;

/**
 * A local date-time without a zone, held as milliseconds from 1970-01-01T00:00 local time.
 */
public final class LocalDateTime {
    public final long localMillis;

    public LocalDateTime(long localMillis) {
        this.localMillis = localMillis;
    }
}
