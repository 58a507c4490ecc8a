package app.core;

/**
 * One event waiting in an {@link EventQueue} for its subscription.
 */
public final class EventEntry {

    public final Subscription subscription;
    public final Object event;
    public EventEntry next;

    private EventEntry(Subscription subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }

    public static EventEntry obtain(Subscription subscription, Object event) {
        return new EventEntry(subscription, event);
    }
}
