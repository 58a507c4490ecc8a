package app.core;

/**
 * Base of the work that runs off the main thread (e.g. the sign-in tasks); it declares no members
 * of its own.
 */
public abstract class BackgroundTask {
}
