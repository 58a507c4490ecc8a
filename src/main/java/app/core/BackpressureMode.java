package app.core;

/**
 * What a created source does with values the consumer has not taken yet.
 */
public enum BackpressureMode {
    /** Keeps every value until it is consumed. */
    BUFFER
}
