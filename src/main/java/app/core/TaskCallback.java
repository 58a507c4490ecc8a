package app.core;

/**
 * Marks a task that is also its own callback (see BaseSignTask); it declares no members.
 */
public interface TaskCallback {
}
