package app.core;

/**
 * Hears the average round-trip delay of a speed test, in milliseconds as text; empty when the
 * server could not be reached.
 */
public interface DelayListener {
    void onDelay(String avgDelay);
}
