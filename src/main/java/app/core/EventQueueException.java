package app.core;

/**
 * Raised when an event cannot be queued for delivery.
 */
public class EventQueueException extends RuntimeException {
    public EventQueueException(String message) {
        super(message);
    }
}
