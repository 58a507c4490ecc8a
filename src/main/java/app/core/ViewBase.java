package app.core;

/**
 * Base of the screen interfaces a presenter talks to; it declares no members of its own.
 */
public interface ViewBase {
}
