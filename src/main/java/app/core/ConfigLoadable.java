package app.core;

/**
 * Marks a loader that loads the app's config for the screen it is attached to.
 */
public interface ConfigLoadable {
}
