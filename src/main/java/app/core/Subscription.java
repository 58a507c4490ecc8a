package app.core;

import java.lang.reflect.Method;

/**
 * A subscriber object with the method that receives one event type.
 */
public final class Subscription {

    public final Object subscriber;
    public final Method method;

    public Subscription(Object subscriber, Method method) {
        this.subscriber = subscriber;
        this.method = method;
    }
}
