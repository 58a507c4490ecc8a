/*
 * Supplies OkHttp with one fixed EventListener, returning the same instance for every call, so
 * events of all calls reach one object.
 */
package app.core;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    private final EventListener listener;

    public EventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public final EventListener create(Call call) {
        return this.listener;
    }
}
