package app.core;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Returns the same listener instance for every call.
 */
public final class EventListenerFactory implements EventListener.Factory {
    private final EventListener listener;

    public EventListenerFactory(EventListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final EventListener create(Call call) {
        EventListener listener2 = this.listener;
        // was EventListener.IL1Iii(listener2, call): okhttp's synthetic factory lambda, which only returns listener2
        return listener2;
    }
}
