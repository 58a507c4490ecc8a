package app.core;

/**
 * Handles one queued event.
 */
public interface EventConsumer {
    void consume(QueuedEvent event);
}
