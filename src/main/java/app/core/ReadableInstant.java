package app.core;

/**
 * An instant in time: milliseconds from 1970-01-01T00:00Z, and the chronology it is read in.
 */
public interface ReadableInstant {

    long getMillis();

    Chronology getChronology();
}
