package app.core;

/**
 * A listener {@link NavigationBarObserver} keeps and notifies of navigation bar changes.
 */
public interface NavigationBarListener extends NavigationBarHandler {
}
