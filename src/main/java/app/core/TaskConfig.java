package app.core;

/**
 * Settings of the coin task system, as TaskManager.config() hands them out. While the user is
 * not signed in there is nothing to configure, so it holds no values.
 */
public class TaskConfig {
}
