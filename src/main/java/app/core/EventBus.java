package app.core;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Event bus of the app's lists and pages (ignore list, media cache, video compress, flip card).
 * It hands out the app's one org.greenrobot EventBus, so events posted here reach subscribers
 * registered through any of the app's bus accessors.
 */
public final class EventBus {
    public final Executor executor = Executors.newCachedThreadPool();

    public Executor getExecutor() {
        return executor;
    }

    /** Hands a queued event to its subscriber's method. */
    public void dispatch(EventEntry entry) {
        try {
            entry.subscription.method.invoke(entry.subscription.subscriber, entry.event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Subscriber failed on " + entry.event.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
