package app.core;

/**
 * Reads the millisecond instant an object of the supported type stands for.
 */
public interface InstantMillisProvider {

    long getInstantMillis(Object instant, Chronology chrono);
}
