package app.core;

/**
 * Told whether the navigation bar is shown after its system setting changes.
 */
public interface NavigationBarHandler {

    void onVisibilityChanged(boolean visible);
}
