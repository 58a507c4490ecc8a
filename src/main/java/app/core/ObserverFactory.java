/*
 * Adapts any lifecycle observer to the single onStateChanged callback. On each event the wrapper
 * walks the observer's class and its superclasses up to Object. It calls every method annotated
 * with OnLifecycleEvent whose event matches or is ON_ANY, passing as many of the owner and event
 * as the method declares. Nothing is cached, so the reflection is repeated on every event.
 */
package app.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Turns any lifecycle observer into a GenericLifecycleObserver: one that is already generic is used
 * as it is; for others the methods annotated with OnLifecycleEvent are called for their event (or
 * every event for ON_ANY), with the owner and event when they take them.
 */
public final class ObserverFactory {

    private ObserverFactory() {
    }

    public static GenericLifecycleObserver create(final LifecycleObserver observer) {
        // An observer that already implements the generic interface is returned unwrapped and
        // receives events directly.
        if (observer instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) observer;
        }
        return new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Superclasses are scanned as well because getDeclaredMethods lists only the
                // methods declared by that exact class.
                for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                        if (annotation == null
                                || (annotation.value() != event && annotation.value() != Lifecycle.Event.ON_ANY)) {
                            continue;
                        }
                        invoke(method, source, event);
                    }
                }
            }

            private void invoke(Method method, LifecycleOwner source, Lifecycle.Event event) {
                try {
                    // Needed so that private or package-private annotated methods can be called.
                    method.setAccessible(true);
                    // Zero parameters gets no arguments, one gets the owner, and anything more
                    // gets the owner and the event.
                    int count = method.getParameterTypes().length;
                    if (count == 0) {
                        method.invoke(observer);
                    } else if (count == 1) {
                        method.invoke(observer, source);
                    } else {
                        method.invoke(observer, source, event);
                    }
                } catch (InvocationTargetException e) {
                    // The exception thrown inside the observer method is unwrapped and used as the
                    // cause, so callers see the real failure.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}
