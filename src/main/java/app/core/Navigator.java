/*
 * Contract for moving to a destination with a transition, an end callback, or arguments.
 */
package app.core;

public interface Navigator {
    void navigate(Destination<?> destination, Transition<?> transition);

    void navigateThen(Destination<?> destination, Transition<?> transition, Runnable transitionEnded);

    void navigateTo(Destination<?> destination, NavArgs args);
}
